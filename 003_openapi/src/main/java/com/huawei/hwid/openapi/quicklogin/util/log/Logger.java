/*
 * Writes debug messages and exceptions to the Android log, exceptions at error level.
 */
package com.huawei.hwid.openapi.quicklogin.util.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
