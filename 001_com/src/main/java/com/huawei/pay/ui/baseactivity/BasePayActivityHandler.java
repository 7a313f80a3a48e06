/*
 * Passes messages on to BasePayActivity.handlerMsg. It holds the activity only weakly, so queued
 * messages do not keep a finished activity alive.
 */
package com.huawei.pay.ui.baseactivity;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

public final class BasePayActivityHandler extends Handler {
    private WeakReference<BasePayActivity> activityRef;

    public BasePayActivityHandler(BasePayActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        BasePayActivity activity = this.activityRef.get();
        // Once the activity has been collected, the message is logged and dropped.
        if (activity == null) {
            HwPayLog.logError("activity is null");
        } else {
            BasePayActivity.handlerMsg(activity, message);
        }

    }
}
