/*
 * Delivers messages to CardInputNumActivity.handleSystemInfoResult through a weak reference.
 * Messages are skipped while the activity is finishing, and an error is logged once it has been
 * collected.
 */
package com.huawei.pay.ui.card;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class CardInputNumHandler extends Handler
{

    public CardInputNumHandler(CardInputNumActivity activity)
    {
        activityRef = new WeakReference(activity);
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        CardInputNumActivity activity = (CardInputNumActivity)activityRef.get();
        if(activity == null)
            HwPayLog.logError("activity is null");
        else
        if(!activity.isFinishing())
            activity.handleSystemInfoResult(message);
    }

    private WeakReference activityRef;
}
