/*
 * Routes each message, after the base handling, to CardVerifyNameActivtiy.access$3300 along with
 * the activity. The activity is held through a weak reference so pending messages do not keep it;
 * if it has been collected, an error is logged instead.
 */
package com.huawei.pay.ui.card;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class CardVerifyNameHandler extends Handler
{

    public CardVerifyNameHandler(CardVerifyNameActivtiy cardverifynameactivtiy)
    {
        activityRef = new WeakReference(cardverifynameactivtiy);
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        CardVerifyNameActivtiy cardverifynameactivtiy = (CardVerifyNameActivtiy)activityRef.get();
        if(cardverifynameactivtiy == null)
            HwPayLog.logError("activity is null");
        else
            CardVerifyNameActivtiy.access$3300(cardverifynameactivtiy, message);
    }

    private WeakReference activityRef;
}
