/*
 * Starts store requests in the background: it wraps the request, callback and context in a
 * StoreTask and runs it on the shared core pool.
 */
package com.huawei.gamebox.buoy.sdk.net.thread;

import android.content.Context;

import com.huawei.gamebox.buoy.sdk.net.bean.StoreRequestBean;
import com.huawei.gamebox.buoy.sdk.net.http.pool.ThreadPoolUtil;
import com.huawei.gamebox.buoy.sdk.net.inter.IStoreCallBack;

/**
 * Runs a store request as a StoreTask on the SDK's pool.
 */
public final class StoreAgent {
    private StoreAgent() {
    }

    public static StoreTask invokeStore(StoreRequestBean request, IStoreCallBack callback, Context context) {
        StoreTask task = new StoreTask(request, callback, context);
        // The request is passed as the execute argument as well as to the constructor.
        task.executeOnExecutor(ThreadPoolUtil.CORE_THREAD_POOL, request);
        // The running task is returned so the caller keeps a handle on it.
        return task;
    }
}
