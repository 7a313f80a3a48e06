package com.huawei.pay.ui.setting.security;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

/**
 * Forwards every message to PayPassConfirmActivity through handleResponseMessage. Holds the activity weakly,
 * so pending messages don't keep it alive.
 */
final class PayPassConfirmHandler extends Handler {

    /**
     * Constructor
     *
     * @param activity PayPassConfirmActivity
     */
    public PayPassConfirmHandler(final PayPassConfirmActivity activity) {
        activityRef = new WeakReference<PayPassConfirmActivity>(activity);
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        final PayPassConfirmActivity activity = activityRef.get();
        // Messages that arrive after the activity is gone are logged and dropped.
        if (activity == null) {
            HwPayLog.logError("activity is null");
            return;
        }
        activity.handleResponseMessage(msg);
    }

    private WeakReference<PayPassConfirmActivity> activityRef;
}
