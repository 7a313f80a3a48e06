/*
 * Wraps an unbounded cached thread pool that creates threads as needed through
 * HttpsBizThreadFactory and reuses idle ones. The byte constructor lets ThreadPoolHolder build it
 * despite the private constructor.
 */
package com.huawei.pay.server.request2;

import com.huawei.wallet.common.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestThreadPool {
    ExecutorService executor = null;

    private RequestThreadPool() {
        Logger.d("hwpaysdk", "ThreadPool init!", false);
        this.executor = Executors.newCachedThreadPool(new HttpsBizThreadFactory());
    }

    RequestThreadPool(byte b) {
        this();
    }
}
