/*
 * Process-wide singleton that holds a Context, from which the connectivity service is fetched once
 * and then cached.
 */
package com.huawei.updatesdk.sdk.service.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.updatesdk.sdk.foundation.common.callback.Callback;

public final class NetworkHelper {
    private static NetworkHelper instance = null;
    public Context context;
    public Callback callback = null;
    private ConnectivityManager connectivityManager = null;

    private NetworkHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns null until init has run.
     */
    public static synchronized NetworkHelper getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; any later context is ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NetworkHelper(context);
        }
    }

    public final ConnectivityManager getConnectivityManager() {
        // Fetched on first use and reused by later calls.
        if (this.connectivityManager == null) {
            this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return this.connectivityManager;
    }
}
