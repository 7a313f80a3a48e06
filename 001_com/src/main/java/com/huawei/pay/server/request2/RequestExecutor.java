/*
 * Queues BizRequestTasks on the shared cached pool held by ThreadPoolHolder. execute is static and
 * does not use the singleton instance. A task the pool rejects is only logged, so its callback is
 * never invoked.
 */
package com.huawei.pay.server.request2;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;

import java.util.concurrent.RejectedExecutionException;

public final class RequestExecutor {
    private static final byte[] instanceLock = new byte[0];
    private static volatile RequestExecutor instance = null;

    private RequestExecutor() {
    }

    public static void execute(BizRequestParams bizRequestParams) {
        Runnable task = new BizRequestTask(bizRequestParams);
        // The first access loads ThreadPoolHolder, which creates the pool once through class
        // initialization, safe across threads.
        RequestThreadPool requestThreadPool = ThreadPoolHolder.pool;
        try {
            requestThreadPool.executor.execute(task);
        } catch (RejectedExecutionException e) {
            HwPayLog.log("the runnable task cannot be accepted for execution", 907118112, LogFormatter.format("RequestThreadPoolManager.execute", e.getMessage()), false);
        }
    }

    public static RequestExecutor getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field lets the unlocked first check see a fully
            // built instance, and the lock stops two threads from each creating one.
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RequestExecutor();
                }
            }
        }
        return instance;
    }
}
