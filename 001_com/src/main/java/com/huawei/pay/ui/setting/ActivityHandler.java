/*
 * Passes each message that arrives on this handler's looper to a WebViewActivity that it holds
 * only through a weak reference, so a queued message does not keep a finished activity reachable.
 * Once that activity has been collected, the message is logged and dropped.
 */
package com.huawei.pay.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class ActivityHandler extends Handler {
    private final WeakReference<WebViewActivity> activityRef;

    public ActivityHandler(WebViewActivity webViewActivity) {
        activityRef = new WeakReference<>(webViewActivity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // get() returns null after the activity has been garbage collected, so every message needs
        // this check.
        WebViewActivity activity = activityRef.get();
        if (activity == null) {
            HwPayLog.logError("activity is null");
        } else {
            activity.handleMessage(msg);
        }
    }
}
