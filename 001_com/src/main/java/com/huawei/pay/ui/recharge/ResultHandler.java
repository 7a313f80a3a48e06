/*
 * Forwards messages from the password-free setting callback to
 * PayResultActivity.handleResultMessage. It holds the activity only weakly, so a pending message
 * does not keep a finished activity alive; if the activity has been collected, the message is
 * logged and dropped.
 */
package com.huawei.pay.ui.recharge;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

/**
 * PayResultActivity所用的异步回调
 */
final class ResultHandler extends Handler
{
    private WeakReference<PayResultActivity> activityRef;

    public ResultHandler(PayResultActivity activity)
    {
        super();
        activityRef = new WeakReference<PayResultActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        PayResultActivity activity = activityRef.get();
        if (activity == null)
        {
            HwPayLog.logError("activity is null");
            return;
        }

        activity.handleResultMessage(msg);
    }
}
