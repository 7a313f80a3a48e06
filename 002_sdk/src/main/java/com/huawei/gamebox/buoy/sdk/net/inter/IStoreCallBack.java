/*
 * Receives the result of a store task in two steps, first on the worker thread and then on the
 * main thread.
 */
package com.huawei.gamebox.buoy.sdk.net.inter;

import android.content.Context;

import com.huawei.gamebox.buoy.sdk.net.bean.StoreRequestBean;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreResponseBean;

/**
 * Result of a store task: prePostResult on the worker thread, notifyResult on the main thread.
 */
public interface IStoreCallBack {
    /**
     * Runs before the hop to the main thread, so slow work such as saving the result belongs here
     * and not in notifyResult.
     */
    void prePostResult(StoreRequestBean request, StoreResponseBean response, Context context);

    void notifyResult(StoreRequestBean request, StoreResponseBean response, Context context);
}
