/*
 * Background thread that sends the NoPass setting request for its owner view. It runs the task
 * from BankService.setConsumerInfoFlag on a single-thread executor, passing a latch, the force
 * flag and the owner's handler. It then waits up to 30 seconds on the latch and shuts the executor
 * down.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.cloudplus.common.request.BankService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class NoPassRequestThread extends Thread {
	private final boolean force;
	final NoPassView owner;

	NoPassRequestThread(NoPassView owner, boolean force) {
		this.owner = owner;
		this.force = force;
	}

	@Override
	public final void run() {
		super.run();
		ExecutorService service = Executors.newFixedThreadPool(1);
		CountDownLatch taskFinished = new CountDownLatch(1);

		BankService payRequest = new BankService(owner.context, owner.payManager);

		service.execute(payRequest.setConsumerInfoFlag(taskFinished, force, owner.handler));
		try {
			taskFinished.await(30L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Only an interrupted wait posts failure message 2 from here; a wait that times out
			// goes straight on to shutdown.
			owner.handler.sendEmptyMessage(2);
		}
		service.shutdown();
	}
}
