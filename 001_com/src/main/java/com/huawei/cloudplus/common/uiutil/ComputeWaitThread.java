/*
 * Background thread that waits up to 25 seconds for the owner BankPayView's task. If the wait is
 * interrupted, the task throws, or the time runs out, it posts errorCode to the owner's handler.
 * On a timeout it also calls shutdownNow on the executor, which interrupts the running task. When
 * the task completes normally, its result is discarded and no message is sent.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.cloudplus.common.util.PayUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 计算等待线程
 */
final class ComputeWaitThread extends Thread
{
    final BankPayView owner;

    ExecutorService executor;

    /**
     * Defaults to 2007; the same code is sent for all three failure cases.
     */
    int errorCode = 2007;

    public ComputeWaitThread(final BankPayView owner, final ExecutorService executor)
    {
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public final void run()
    {
        // task.get blocks this thread, not the one that started it, for up to 25 seconds.
        try
        {
            ((BankPayView) owner).task.get(25, TimeUnit.SECONDS);

        }
        catch (InterruptedException makeException)
        {
            PayUtils.logDebug(BankPayView.TAG, "主线程在等待计算结果时被中断！");
            ((BankPayView) owner).handler.sendEmptyMessage(errorCode);
        }
        catch (ExecutionException makeException)
        {
            PayUtils.logDebug(BankPayView.TAG, "主线程等待计算结果，但计算抛出异常！");
            ((BankPayView) owner).handler.sendEmptyMessage(errorCode);
        }
        catch (TimeoutException makeException)
        {
            PayUtils.logDebug(BankPayView.TAG, "主线程等待计算结果超时，因此中断任务线程！");
            executor.shutdownNow();
            ((BankPayView) owner).handler.sendEmptyMessage(errorCode);
        }
    }
}
