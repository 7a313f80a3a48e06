/*
 * Runs on its own thread so that the wait for the owner's recharge future lasts at most 25
 * seconds. If the wait is interrupted, the task throws, or the time runs out, message 15 goes to
 * the owner's handler4. A timeout also calls shutdownNow on the executor. When the future
 * completes normally, this thread sends nothing.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/*************************************************************************************
 * 判断充值是否成功
 * 
 * 
 */
final class ResultWaiter extends Thread {
	final RechargePage owner;
	/**
	 * The same message code that PayResponseCallback sends on failure.
	 */
	int failWhat = 15;
	ExecutorService executor;

	/**
	 * 构造函数
	 * 
	 * @param owner
	 *            充值页句柄
	 * @param executor
	 *            线程池句柄
	 */
	public ResultWaiter(RechargePage owner, ExecutorService executor) {
		super();
		this.owner = owner;
		this.executor = executor;
	}

	@Override
	public final void run() {
		try {
			this.owner.future.get(25, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			PayUtils.logDebug(RechargePage.logTag, "主线程在等待计算结果时被中断！");
			this.owner.handler4.sendEmptyMessage(this.failWhat);
		} catch (ExecutionException e) {
			PayUtils.logDebug(RechargePage.logTag, "主线程等待计算结果，但计算抛出异常！");
			this.owner.handler4.sendEmptyMessage(this.failWhat);
		} catch (TimeoutException e) {
			PayUtils.logDebug(RechargePage.logTag, "主线程等待计算结果超时，因此中断任务线程！");
			this.executor.shutdownNow();
			this.owner.handler4.sendEmptyMessage(this.failWhat);
		}
	}
}
