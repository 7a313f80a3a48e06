/*
 * A single static lookup of the active network. Unlike HwSelfUpdateUtility.isNetworkAvailable, it
 * returns the NetworkInfo itself whether it is connected or not, so callers check its state.
 */
package com.huawei.base.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network of the device, or null when there is none.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
