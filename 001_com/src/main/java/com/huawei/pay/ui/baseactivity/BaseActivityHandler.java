/*
 * Passes messages on to BaseActivity.handleMessage. It holds the activity only weakly, so queued
 * messages do not keep a finished activity alive.
 */
package com.huawei.pay.ui.baseactivity;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class BaseActivityHandler extends Handler {
    private final WeakReference<BaseActivity> activityRef;

    public BaseActivityHandler(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        BaseActivity activity = this.activityRef.get();
        // Once the activity has been collected, the message is logged and dropped.
        if (activity == null) {
            HwPayLog.logError("activity is null");
        } else {
            BaseActivity.handleMessage(activity, message);
        }

    }
}
