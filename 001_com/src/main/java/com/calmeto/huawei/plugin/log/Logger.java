/*
 * Writes to the Android log under one fixed tag. debug joins title and message with no separator,
 * so ("event ", "12 null") logs "event 12 null".
 */
package com.calmeto.huawei.plugin.log;

import android.util.Log;

/**
 * 插件日志
 */
public final class Logger {
    private static final String TAG = "CardPayPlugin";

    private Logger() {
    }

    public static void debug(String title, String msg) {
        Log.d(TAG, title + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
