/*
 * Background thread that waits up to 20 seconds on the given latch, or not at all when it is null,
 * then sends message 18 to the controller's handler even after a timeout or interrupt.
 */
package com.huawei.cloudplus.pay;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class LatchWaitThread extends Thread {	
	final PayController payController;
	private final CountDownLatch latch;

	LatchWaitThread(PayController payController, CountDownLatch latch) {
		this.payController = payController;
		this.latch = latch;
	}

	@Override
	public final void run() {
		super.run();

		try {
			if (latch != null) {
				this.latch.await(20L, TimeUnit.SECONDS);
			}
		} catch (InterruptedException localInterruptedException) {
		}

		payController.handler.sendEmptyMessage(18);
	}
}
