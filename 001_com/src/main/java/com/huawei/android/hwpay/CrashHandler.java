/*
 * Handles uncaught exceptions. When a context is present, a non-null error goes to a CrashReporter
 * thread and the earlier handler is skipped. Otherwise the error goes to whichever default handler
 * was installed when create ran, since the constructor captures it then.
 */
package com.huawei.android.hwpay;

import android.content.Context;
import android.util.Log;

/**
 * exception handler.
 */
public class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler {

    static final String TAG = CrashHandler.class.getSimpleName();

    Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler create(Context context) {
        return new CrashHandler(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // caught stays false for a null error or a null context, and only then is the captured
        // handler called, if one exists.
        boolean caught = false;
        if (error != null) {
            if (context == null) {
                Log.e(TAG, "exception occurred");
            } else {
                caught = true;
                new CrashReporter(this, error).start();
            }
        }

        if (!caught && null != defaultHandler) {
            defaultHandler.uncaughtException(thread, error);
        }
    }

}
