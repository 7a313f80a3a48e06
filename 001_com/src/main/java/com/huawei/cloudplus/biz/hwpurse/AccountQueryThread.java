/*
 * Runs the balance query away from the calling thread. A one-thread pool runs BankService's
 * queryBalance task, which gets the result handler, the latch shared with BalanceLoadThread and a
 * separate one-count shutdown latch. The thread then waits up to 30 seconds on the shutdown latch.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.os.Handler;

import com.huawei.cloudplus.common.request.BankService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class AccountQueryThread extends Thread {
	final PurseFlow owner;
	private final Handler resultHandler;
	private final CountDownLatch latch;

	AccountQueryThread(PurseFlow owner, Handler resultHandler, CountDownLatch latch) {
		super();
		this.owner = owner;
		this.resultHandler = resultHandler;
		this.latch = latch;
	}

	@Override
	public final void run() {
		super.run();
		ExecutorService taskExecutor = Executors.newFixedThreadPool(1);
		CountDownLatch shutdown = new CountDownLatch(1);
		Runnable queryBalanceService = new BankService(owner.hostActivity, owner.initParams).queryBalance(resultHandler, latch, shutdown);
		taskExecutor.submit(queryBalanceService);
		taskExecutor.shutdown();
		try {
			// If the 30 seconds pass, run simply returns. Only an interrupt posts message 19,
			// which PurseFlowHandler handles as a failed connection.
			shutdown.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			owner.flowHandler.sendEmptyMessage(19);
		}
	}
}
