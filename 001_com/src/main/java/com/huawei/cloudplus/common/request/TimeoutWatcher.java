/*
 * Waits up to 25 seconds for a TaskRunner's task to finish. If the wait is interrupted, the task
 * throws, or time runs out, it sends message 2007 to the runner's handler and calls the runner
 * callback's matches with null. A timeout also calls shutdownNow, which interrupts the running
 * task, and normal completion does nothing.
 */
package com.huawei.cloudplus.common.request;

import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class TimeoutWatcher extends Thread {
    final TaskRunner owner;
    int errorCode = 2007;
    ExecutorService executor;

    public TimeoutWatcher(TaskRunner taskRunner, ExecutorService executorService) {
        owner = taskRunner;
        executor = executorService;
    }

    private void notifyFailure() {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(errorCode);
        }
        if (owner.callback != null) {
            // Passes null as the result, so any callback used with TaskRunner receives null in
            // matches.
            owner.callback.matches(null);
        }
    }

    @Override
    public final void run() {
        try {
            owner.future.get(25, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            PayUtils.logDebug(TaskRunner.TAG, "主线程在等待计算结果时被中断！");
            notifyFailure();
        } catch (ExecutionException e) {
            PayUtils.logDebug(TaskRunner.TAG, "主线程等待计算结果，但计算抛出异常！");
            notifyFailure();
        } catch (TimeoutException e) {
            PayUtils.logDebug(TaskRunner.TAG, "主线程等待计算结果超时，因此中断任务线程！");
            executor.shutdownNow();
            notifyFailure();
        }
    }
}
