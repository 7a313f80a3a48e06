/*
 * Routes bind-result messages to CardInfoOobeActivity.handleBindResult, holding the activity only
 * weakly so a queued message cannot keep a finished activity alive.
 */
package com.huawei.pay.ui.oobe;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class ActivityHandler extends Handler {

    private WeakReference<com.huawei.pay.ui.oobe.CardInfoOobeActivity> activityRef;

    public ActivityHandler(CardInfoOobeActivity act) {
        activityRef = new WeakReference<CardInfoOobeActivity>(act);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        CardInfoOobeActivity tmpActivity = activityRef.get();
        // Once the activity has been collected, the message is logged and dropped.
        if (tmpActivity == null) {
            HwPayLog.logError("activity is null");
        } else {
            // handle method
            CardInfoOobeActivity.handleBindResult(tmpActivity, msg);
        }
    }
}
