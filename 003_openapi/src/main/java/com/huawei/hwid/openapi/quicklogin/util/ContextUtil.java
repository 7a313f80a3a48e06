/*
 * Keeps one application context for the quick-login code; ResourceUtil stores it on every lookup,
 * and CodeMessage reads it.
 */
package com.huawei.hwid.openapi.quicklogin.util;

import android.content.Context;

/**
 * The application context the quick-login SDK works with (taken from the first resource lookup),
 * dropped again when its dialog is released.
 */
public final class ContextUtil {
    private static Context context;

    private ContextUtil() {
    }

    /**
     * The first non-null context wins and later calls are ignored; only the application context is
     * kept, so no activity is held.
     */
    static synchronized void keep(Context c) {
        if (context == null && c != null) {
            context = c.getApplicationContext();
        }
    }

    public static synchronized Context getContext() {
        return context;
    }

    /**
     * Clears the context whatever the argument is, and the next keep() then stores a new one.
     */
    public static synchronized void release(Context c) {
        context = null;
    }
}
