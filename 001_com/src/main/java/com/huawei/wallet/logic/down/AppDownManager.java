/*
 * Process-wide singleton, reached through a holder class, that keeps the state of one download and
 * install. mContext is static and is replaced with the application context on each getInstance
 * call that passes a non-null context. All handler messages go out through sendMessage, which
 * ignores a null handler, so messages sent after release are dropped. AppInstallReceive ends the
 * wait when the added package matches packageName: it posts 333 and releases.
 */
package com.huawei.wallet.logic.down;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.huawei.wallet.common.AppInfo;

/**
 * State of the one app download and install a card screen runs: the download's id, the file and
 * package to install, the screen's handler and the receiver waiting for the install.
 */
public final class AppDownManager {
    public static Context mContext;
    public String downloadTask;
    public String apkFilePath;
    public String packageName;
    public Handler mHandler;
    public BroadcastReceiver installReceiver;

    private AppDownManager() {
    }

    AppDownManager(byte b) {
        this();
    }

    public static AppDownManager getInstance(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        return AppDownManagerHolder.manager;
    }

    /** Whether the app market the bank apps come from is installed. */
    public static boolean hasMarketInstalled() {
        // Needs an earlier getInstance call with a context; until then mContext is null and this
        // returns false.
        return mContext != null && AppInfo.isAppInstalled(mContext, "com.huawei.appmarket");
    }

    public static void sendMessage(Handler handler, int what, int arg1, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    /** Stops waiting for an install and forgets the screen's handler. */
    public void release() {
        // Unregisters only when both the receiver and the context exist. Clearing the field
        // afterwards turns a second release into a no-op instead of an unregister of a receiver
        // already removed, which would throw IllegalArgumentException.
        if (installReceiver != null && mContext != null) {
            mContext.unregisterReceiver(installReceiver);
        }
        installReceiver = null;
        mHandler = null;
    }

    /** Tells the handler (333) when the package being installed has been added. */
    public final class AppInstallReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // Package broadcasts carry data of the form "package:<name>", so the scheme-specific
            // part is the package name. A null packageName simply fails to match.
            if (data != null && data.getSchemeSpecificPart().equals(packageName)) {
                sendMessage(mHandler, 333, 0, null);
                release();
            }
        }
    }
}
