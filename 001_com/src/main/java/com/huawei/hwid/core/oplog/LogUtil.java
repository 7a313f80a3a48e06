/*
 * Forwards each message to android.util.Log at the matching level, prefixing the tag with "hwid_"
 * so the module's lines can be filtered together; only static methods exist and no instance can be
 * made.
 */
package com.huawei.hwid.core.oplog;

import android.util.Log;

/**
 * Logging of the account module (tag prefix "hwid_").
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Log.d("hwid_" + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i("hwid_" + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w("hwid_" + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e("hwid_" + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e("hwid_" + tag, msg, t);
    }
}
