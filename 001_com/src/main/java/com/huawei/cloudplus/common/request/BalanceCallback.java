/*
 * Handles the reply to a balance inquiry built by BankService. On success it parses the JSON
 * reply, may wait on a first latch, and then writes the order count and balance into the shared
 * PayRequest while holding that object's lock. It records YES or ERROR in the optional
 * ServerResponse. Every path through both methods ends by counting down the done latch.
 */
package com.huawei.cloudplus.common.request;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.entity.ServerResponse;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceCallback implements StringFilter {
	final BankService owner;
	/**
	 * Awaited before config is written. It is null for queries made through queryBalanceAsync, so
	 * no wait happens there.
	 */
	private final CountDownLatch latch;
	private final ServerResponse status;
	private final CountDownLatch doneLatch;

	BalanceCallback(BankService bankService, CountDownLatch countDownLatch, ServerResponse serverResponse, CountDownLatch countDownLatch2) {
		owner = bankService;
		latch = countDownLatch;
		status = serverResponse;
		doneLatch = countDownLatch2;
	}

	@Override
	public final boolean accepts(String result) {
		PayUtils.logDebug(BankService.TAG, "查询余额成功");

		try {
			JSONObject json = new JSONObject(result);
			String returnCode = json.getString("returnCode");
			if ("0".equals(returnCode)) {
				if (latch != null) {
					try {
						// Waits at most 15 seconds and ignores the boolean result, so on timeout
						// the update goes ahead anyway.
						latch.await(15L, TimeUnit.SECONDS);
						PayUtils.logDebug(BankService.TAG, "账号绑卡查询 "
								+ owner.config.getParams());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				long total = json.getLong("total");
				// Locks the same PayRequest that PrePayCallback locks, so the two callbacks never
				// interleave their writes to it.
				synchronized (owner.config) {
					owner.config.getBizInfo().setTotalOrders(json.getLong("totalOrders"));
					// Account info is parsed only for a positive total. Otherwise the balance is reset
					// to 0.
					if (total > 0) {
						PayUtils.parseAccountInfo(json, owner.config);
					} else {
						owner.config.getBizInfo().setBalance(0L);
					}
				}
				if (status != null)
					status.message = "YES";
				PayUtils.logDebug(BankService.TAG, "查询余额成功 .getAccountInfo() " + owner.config.getBizInfo());
			} else if ("-123456789".equals(returnCode)) {
				if (status != null)
					status.message = "ERROR";
				PayUtils.logDebug(BankService.TAG, "网关出错 ");
			} else {
				if (status != null)
					status.message = "ERROR";
				PayUtils.logDebug(BankService.TAG, "交易服务器出错");
			}
		} catch (JSONException e) {
			if (status != null)
				status.message = "ERROR";
			e.printStackTrace();
		}
		// Outside the try, so a waiter on doneLatch is released after every returnCode branch and
		// after a JSON error.
		BankService.countDown(doneLatch);
		return false;
	}

	@Override
	public final boolean matches(String result) {
		PayUtils.logDebug(BankService.TAG, "查询余额失败");
		if (status != null)
			status.message = "ERROR";
		BankService.countDown(doneLatch);
		return false;
	}
}
