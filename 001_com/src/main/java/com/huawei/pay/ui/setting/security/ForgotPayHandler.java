package com.huawei.pay.ui.setting.security;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

/**
 * Forwards every message to ForgotPayPassActivity through processMessage. Holds the activity weakly,
 * so pending messages don't keep it alive.
 */
final class ForgotPayHandler extends Handler {

    /**
     * Constructor
     *
     * @param activity ForgotPayPassActivity
     */
    public ForgotPayHandler(final ForgotPayPassActivity activity) {
        activityRef = new WeakReference<ForgotPayPassActivity>(activity);
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        final ForgotPayPassActivity activity = activityRef.get();
        // Messages that arrive after the activity is gone are logged and dropped.
        if (activity == null) {
            HwPayLog.logError("activity is null");
            return;
        }
        ForgotPayPassActivity.processMessage(activity, msg);
    }

    private WeakReference<ForgotPayPassActivity> activityRef;
}
