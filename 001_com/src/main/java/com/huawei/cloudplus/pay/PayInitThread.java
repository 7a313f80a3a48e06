/*
 * Prepares payment data in the background, then counts down the latch it was given so the waiting
 * side can continue. When a sign type is set, it may first wait up to 10 seconds on a
 * HwAccountHelper map entry. If the account info has an access token, it then runs the balance
 * query and pre-pay on a three-thread pool, adding a card query when the account name or id is
 * missing, and waits up to 20 seconds.
 */
package com.huawei.cloudplus.pay;

import android.text.TextUtils;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class PayInitThread extends Thread {
	private final CountDownLatch latch;
	final PayController owner;

	PayInitThread(PayController payController, CountDownLatch l) {
		owner = payController;
		latch = l;
	}
	@Override
	public final void run() {
		super.run();
		boolean hasName = true;
		if (TextUtils.isEmpty(owner.payContext.getAccountName())
				|| TextUtils.isEmpty(owner.payContext.getAccountId())) {// 传进来的钱包部分信息为空，需要查询
			hasName = false;
		}
		if (!TextUtils.isEmpty(owner.payContext.getSignType())) {
			try {
				if (!TextUtils.isEmpty(owner.payContext.getCallerInfo())) {
					PayUtils.logDebug(PayController.TAG, "st2atInfo.get(initParams.getSso_st()) != null)===="+HwAccountHelper.sessionMap.get(owner.payContext.getCallerInfo()));
					// The wait happens only when a bundleMap entry exists but its session is
					// missing. wait needs that object's monitor, hence the synchronized block, and
					// returns on a notify or after 10000 ms.
					if (HwAccountHelper.bundleMap.get(owner.payContext.getCallerInfo()) != null
							&& HwAccountHelper.sessionMap.get(owner.payContext.getCallerInfo()) == null) {// session没有值却有callback
						synchronized (HwAccountHelper.bundleMap.get(owner.payContext.getCallerInfo())) {
							HwAccountHelper.bundleMap.get(owner.payContext.getCallerInfo()).wait(10000);
						}
					}
				}
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			try {
				if (!TextUtils.isEmpty(owner.payContext.getAccessToken())) {
					PayUtils.logDebug(PayController.TAG, "at2acHelper.get(initParams.getAccessToken())===" + HwAccountHelper.callbackMap.get(owner.payContext.getAccessToken()));
					if (HwAccountHelper.tokenMap.get(owner.payContext.getAccessToken()) != null
							&& HwAccountHelper.callbackMap.get(owner.payContext.getAccessToken()) == null) {
						synchronized (HwAccountHelper.tokenMap.get(owner.payContext.getAccessToken())) {
							HwAccountHelper.tokenMap.get(owner.payContext.getAccessToken()).wait(10000);
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		AccountInfo accountInfo = owner.payContext.getBizInfo();
		if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getAccessToken())) {
			CountDownLatch purseLatch;
			ExecutorService service = Executors.newFixedThreadPool(3);
			// The latch count must equal the tasks submitted: 3 when the card query is added
			// because the name or id was empty, otherwise 2. Only then can the await end before
			// the timeout.
			if (hasName == false) {
				purseLatch = new CountDownLatch(3);
				service.execute(new BankService(owner.activity, owner.payContext).queryCard(purseLatch));
			} else {
				purseLatch = new CountDownLatch(2);
			}
			service.execute(new BankService(owner.activity, owner.payContext).queryBalanceLatch(owner.serverResponse, purseLatch));
			service.execute(new BankService(owner.activity, owner.payContext).prePay(purseLatch));
			// shutdown lets the submitted tasks run to completion but accepts no more, so the
			// pool's threads end when the tasks do.
			service.shutdown();
			try {
				purseLatch.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				PayUtils.logDebug(PayController.TAG, "purseHelper 超时");
				e.printStackTrace();
			}
		}
		// Reached after timeouts and interrupts as well, so whoever awaits this latch is released
		// unless an exception escapes run.
		latch.countDown();
	}
}
