/*
 * Gates outgoing requests process-wide, using static state behind a class-level lock: at most 200
 * requests over the life of the class and at most 60 per window of 60000 ms.
 */
package com.huawei.updatesdk.sdk.service.http;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestRateLimiter {
    private static int requestsInWindow = 0;

    private static long windowStart = System.currentTimeMillis();

    private static AtomicInteger totalRequests = new AtomicInteger(0);

    // True once the total or the per-minute budget is used up; otherwise counts the request.
    public static synchronized boolean isOverLimit() {
        boolean overLimit = true;
        if (totalRequests.get() < 200) {
            long now = System.currentTimeMillis();
            // More than 60000 ms since windowStart opens a new window, which admits the request.
            if (now - windowStart > 60000) {
                windowStart = now;
                requestsInWindow = 0;
                totalRequests.incrementAndGet();
                overLimit = false;
            } else if (requestsInWindow < 60) {
                totalRequests.incrementAndGet();
                requestsInWindow++;
                overLimit = false;
            }
        }
        return overLimit;
    }
}
