/*
 * Gives every request-pool thread the same name, "HttpsBizThreadPool".
 */
package com.huawei.pay.server.request2;

import java.util.concurrent.ThreadFactory;

final class HttpsBizThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "HttpsBizThreadPool");
    }
}
