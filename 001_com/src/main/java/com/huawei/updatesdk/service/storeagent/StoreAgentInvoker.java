/*
 * Thin entry point for store calls: each invokeStore builds a new StoreAgent for the request and
 * listener, starts it at once, and returns it so the caller keeps a handle on the call.
 */
package com.huawei.updatesdk.service.storeagent;

import com.huawei.updatesdk.sdk.service.net.bean.RequestBean;
import com.huawei.updatesdk.sdk.service.net.bean.ResponseListener;

/**
 * Sends a store request in the background; the listener gets the response on the main thread.
 */
public final class StoreAgentInvoker {
    private StoreAgentInvoker() {
    }

    public static StoreAgent invokeStore(RequestBean request, ResponseListener listener) {
        StoreAgent agent = new StoreAgent(request, listener);
        agent.start();
        return agent;
    }
}
