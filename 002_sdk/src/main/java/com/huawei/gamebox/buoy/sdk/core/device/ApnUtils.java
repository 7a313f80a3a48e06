/*
 * Tells whether the current network has a proxy host set, as a WAP-style access point has.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import android.content.Context;
import android.net.Proxy;

/**
 * Whether the mobile access point goes through a proxy (a WAP-style APN).
 */
final class ApnUtils {
    private ApnUtils() {
    }

    static boolean isProxyApn(Context context) {
        String host = Proxy.getHost(context);
        // A null or empty host means no proxy.
        return host != null && host.length() > 0;
    }
}
