/*
 * Runs a given Thread as a plain task on its own cached pool, so its run executes on a pool
 * thread. A watcher thread waits up to 60 seconds for it. If the task throws, the wait is
 * interrupted, or the time runs out, the watcher sends empty message 2007 to the handler and calls
 * the callback's onError with null.
 */
package com.huawei.cloudplus.common.server;

import android.os.Handler;

import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.util.Util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimeOutThreadPool {
	private Future future = null;
	private Thread mThread;
	private Handler mHandler;
	private int wrong;
	private IServerCallback iServerCallback;
	private static String TAG = TimeOutThreadPool.class.getSimpleName();

	public TimeOutThreadPool(Thread thread, Handler handler, int wrong,
			IServerCallback iServerCallback) {
		this.mThread = thread;
		this.wrong = wrong;
		this.mHandler = handler;
		this.iServerCallback = iServerCallback;
	}

	public void run() {
		ExecutorService exec = Executors.newCachedThreadPool();
		future = exec.submit(mThread);
		new ThreadHelp(exec, 2007).start();
		// shutdown only stops new submissions. The task already submitted keeps running, and the
		// watcher's get still waits for it.
		exec.shutdown();
	}

	class ThreadHelp extends Thread {
		int error;
		ExecutorService exec;

		public ThreadHelp(ExecutorService exec, int error) {
			this.error = error;
			this.exec = exec;
		}

		private void sendMessage() {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(error);
			}
			if (iServerCallback != null) {
				iServerCallback.onError(null);
			}
		}

		@Override
		public void run() {
			try {
				future.get(60L, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Util.logDetaile(TAG, "主线程在等待计算结果时被中断！");
				sendMessage();
			} catch (ExecutionException e) {
				Util.logDetaile(TAG, "主线程等待计算结果，但计算抛出异常！");
				sendMessage();
			} catch (TimeoutException e) {
				Util.logDetaile(TAG, "主线程等待计算结果超时，因此中断任务线程！");
				// shutdownNow interrupts the still-running task before the failure is reported.
				exec.shutdownNow();
				sendMessage();
			}
		}
	}
}
