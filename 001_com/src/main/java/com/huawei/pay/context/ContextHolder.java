/*
 * Keeps one process-wide Android Context behind a lazily built singleton that getInstance creates
 * once, using double-checked locking on the shared lock with a volatile field. initBackground
 * stores a context only while none is held, and later calls just log.
 */
package com.huawei.pay.context;

import android.content.Context;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

public final class ContextHolder {
    public static final byte[] lock = new byte[0];
    private static volatile ContextHolder instance = null;
    public Context appContext = null;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ContextHolder();
                }
            }
        }
        return instance;
    }

    public final void initBackground(Context applicationContext) {
        if (appContext == null) {
            if (applicationContext != null) {
                // Keeps the application-level context rather than the caller's, so an Activity
                // passed in is not retained here.
                this.appContext = applicationContext.getApplicationContext();
            } else {
                HwPayLog.logError("initBackGround applicationContext init failed! context==null");
            }
        } else {
            Logger.log("hwpaysdk", "initBackGround applicationContext init not null!", false);
        }
    }
}
