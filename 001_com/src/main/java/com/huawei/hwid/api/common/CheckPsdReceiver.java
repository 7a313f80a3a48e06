/*
 * Waits for the broadcast that ends a password check and reports its outcome once to a
 * CloudRequestHandler. The first broadcast unregisters the receiver from the stored application
 * context, marks it done and calls CloudAccountHelper.onBroadcastHandled. A success action then
 * goes to onFinish with the intent's bundle, and a cancel action goes to onError with code 3002.
 * Other actions are only logged.
 */
package com.huawei.hwid.api.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.oplog.LogUtil;

class CheckPsdReceiver extends BroadcastReceiver {
    private Context appContext;
    private CloudRequestHandler callback;
    private boolean done = false;

    public CheckPsdReceiver(Context mAppContext, CloudRequestHandler callback) {
        this.appContext = mAppContext;
        this.callback = callback;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        // only the first broadcast is handled
        if (this.done) {
            return;
        }
        try {
            // Unregistering throws IllegalArgumentException if the receiver is no longer
            // registered; the exception is logged and handling goes on, so the callback still
            // runs.
            this.appContext.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            LogUtil.error("CloudAccountImpl", e.toString(), e);
        }
        this.done = true;
        if (intent != null) {
            String action = intent.getAction();
            LogUtil.info("CloudAccountImpl", "onReceive:::mAppContext=" + this.appContext + " action=" + action);
            CloudAccountHelper.onBroadcastHandled(context);
            if ("com.huawei.cloudserive.checkPsdSuccess".equals(action)) {
                if (this.callback != null) {
                    Bundle result = intent.getBundleExtra("bundle");
                    // A success intent without a bundle extra still reaches onFinish, with an
                    // empty Bundle instead of null.
                    if (result == null) {
                        result = new Bundle();
                    }
                    this.callback.onFinish(result);
                }
            } else if ("com.huawei.cloudserive.checkPsdCancel".equals(action)) {
                ErrorStatus errorStatus = new ErrorStatus(3002, "use the sdk: press back key");
                LogUtil.info("CloudAccountImpl", "error: " + errorStatus.toString());
                if (this.callback != null) {
                    this.callback.onError(errorStatus);
                }
            }
        }
    }
}
