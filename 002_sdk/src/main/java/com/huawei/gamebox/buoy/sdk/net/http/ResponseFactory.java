/*
 * Maps a store method name to an empty response bean that is then filled from the reply.
 */
package com.huawei.gamebox.buoy.sdk.net.http;

import com.huawei.gamebox.buoy.sdk.net.bean.StartupRequest;
import com.huawei.gamebox.buoy.sdk.net.bean.StartupResponse;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreResponseBean;

/**
 * The response bean of each store method; null for a method the SDK does not know.
 */
public final class ResponseFactory {
    private ResponseFactory() {
    }

    public static StoreResponseBean createResponseBean(String method) {
        // Only StartupRequest.APIMETHOD is known; any other name, null included, gives null, so
        // callers must check the result before using it.
        return StartupRequest.APIMETHOD.equals(method) ? new StartupResponse() : null;
    }
}
