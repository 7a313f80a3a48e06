/*
 * Sends debug messages, with or without a throwable, to the Android log.
 */
package com.huawei.hwid.openapi.quicklogin.util.common;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }
}
