/*
 * Waits for the broadcast that reports a failed or cancelled logout and passes it once to a
 * CloudRequestHandler as an error. The first broadcast unregisters the receiver from the stored
 * application context, sets done and calls CloudAccountHelper.onBroadcastHandled before the action
 * is checked. A cancel action yields error code 3002 and a fail action yields error code 19. With
 * a null callback, or any other action, nothing is reported.
 */
package com.huawei.hwid.api.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.oplog.LogUtil;

class LogoutReceiver extends BroadcastReceiver {
    private Context appContext = null;
    private CloudRequestHandler callback;
    private boolean done = false;

    public LogoutReceiver(Context mAppContext, CloudRequestHandler callback) {
        this.appContext = mAppContext;
        this.callback = callback;
    }

    /**
     * Because the method is synchronized and checks done, a second delivery racing the first
     * returns early instead of reporting twice.
     */
    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        // only the first broadcast is handled
        if (this.done) {
            return;
        }
        try {
            this.appContext.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            LogUtil.error("CloudAccountImpl", e.toString(), e);
        }
        this.done = true;
        if (intent != null) {
            String action = intent.getAction();
            LogUtil.info("CloudAccountImpl", "onReceive:::mAppContext=" + this.appContext + " action=" + action);
            CloudAccountHelper.onBroadcastHandled(context);
            if ("com.huawei.hwid.ACTION_LOGOUT_CANCEL".equals(action)) {
                if (this.callback != null) {
                    this.callback.onError(new ErrorStatus(3002, "logout hwid cancel: press cancel or back key"));
                    LogUtil.warn("CloudAccountImpl", "logout hwid cancel: press cancel or back key");
                }
            } else if ("com.huawei.hwid.ACTION_LOGOUT_FAIL".equals(action) && this.callback != null) {
                this.callback.onError(new ErrorStatus(19, "logout hwid failed"));
                LogUtil.warn("CloudAccountImpl", "logout hwid failed");
            }
        }
    }
}
