/*
 * Starts BankService's card query and pre-payment task side by side on a two-thread pool. Both get
 * the latch that loadAccountInfo also gives to AccountQueryThread. Unlike that thread, run returns
 * at once without waiting.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.request.BankService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class BalanceLoadThread extends Thread {
	final PurseFlow owner;
	private final CountDownLatch latch;

	BalanceLoadThread(PurseFlow owner, CountDownLatch latch) {
		super();
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public final void run() {
		super.run();
		ExecutorService taskExecutor = Executors.newFixedThreadPool(2);
		Runnable loadBankCardService = new BankService(owner.hostActivity, owner.initParams).queryCard(latch);
		taskExecutor.execute(loadBankCardService);
		Runnable crePayService = new BankService(owner.hostActivity, owner.initParams).prePay(latch);
		taskExecutor.execute(crePayService);
		// shutdown lets both submitted tasks finish but accepts no new ones.
		taskExecutor.shutdown();
	}
}
