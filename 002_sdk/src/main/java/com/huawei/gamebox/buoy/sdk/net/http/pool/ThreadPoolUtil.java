/*
 * Holds the one shared executor that store tasks run on.
 */
package com.huawei.gamebox.buoy.sdk.net.http.pool;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolUtil {
    /**
     * Because the LinkedBlockingQueue is unbounded, tasks beyond the two core threads wait in the
     * queue instead of starting more threads.
     */
    public static final Executor CORE_THREAD_POOL = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private ThreadPoolUtil() {
    }
}
