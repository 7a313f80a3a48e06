/*
 * Shared static thread pools, each with an unbounded FIFO work queue. The name suffix gives the
 * core and maximum thread counts passed to the constructor. Threads above the core count end after
 * the keep-alive time.
 */
package com.huawei.updatesdk.support.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static final ThreadPoolExecutor EXECUTOR_2_2 = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static final ThreadPoolExecutor EXECUTOR_2_3 = new ThreadPoolExecutor(2, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static final ThreadPoolExecutor EXECUTOR_1_2 = new ThreadPoolExecutor(1, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());

    /**
     * With zero core threads, the pool can drop to no threads after 10 idle seconds.
     */
    public static final ThreadPoolExecutor EXECUTOR_0_1 = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static final ThreadPoolExecutor EXECUTOR_0_2 = new ThreadPoolExecutor(0, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());

    /**
     * Same sizes as EXECUTOR_0_1, but an idle thread stays alive for 60 seconds instead of 10.
     */
    public static final ThreadPoolExecutor EXECUTOR_0_1_LONG_KEEP_ALIVE = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());
}
