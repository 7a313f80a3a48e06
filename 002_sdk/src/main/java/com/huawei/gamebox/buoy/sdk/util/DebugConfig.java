/*
 * Writes debug and error logs under tags that carry the "BuoySDK_" prefix; for example, the tag
 * "Store" logs as "BuoySDK_Store".
 */
package com.huawei.gamebox.buoy.sdk.util;

import android.util.Log;

/**
 * Debug and error logging of the buoy SDK.
 */
public final class DebugConfig {
    private static final String PREFIX = "BuoySDK_";

    private DebugConfig() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
