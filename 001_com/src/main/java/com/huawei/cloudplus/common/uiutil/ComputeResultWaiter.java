/*
 * Background thread that waits up to 50 seconds for the bank page's submit future. It reports any
 * failure to the page's handler as message 2007, and a normal finish sends nothing.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 等待结果线程
 *
 */
final class ComputeResultWaiter extends Thread {
    /**
     * This message code is sent on every failure path.
     */
    int failureWhat = 2007;

    final BankPayPage owner;

    ExecutorService executor;

    public ComputeResultWaiter(BankPayPage bankPayPage, ExecutorService executorService) {
        this.owner = bankPayPage;
        this.executor = executorService;
    }

    @Override
    public final void run() {
        try {
            owner.submitFuture.get(50, TimeUnit.SECONDS);
        } catch (InterruptedException interruptedException) {
            PayUtils.logDebug(BankPayPage.TAG, "主线程在等待计算结果时被中断！");
            owner.handler.sendEmptyMessage(failureWhat);
        } catch (ExecutionException executionException) {
            PayUtils.logDebug(BankPayPage.TAG, "主线程等待计算结果，但计算抛出异常！");
            owner.handler.sendEmptyMessage(failureWhat);
        } catch (TimeoutException timeoutException) {
            PayUtils.logDebug(BankPayPage.TAG, "主线程等待计算结果超时，因此中断任务线程！");
            // Only a timeout stops the executor, and shutdownNow interrupts its running tasks
            // before the failure is reported.
            executor.shutdownNow();
            owner.handler.sendEmptyMessage(failureWhat);
        }
    }
}
