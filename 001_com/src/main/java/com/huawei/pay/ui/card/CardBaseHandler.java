/*
 * Forwards each message to CardBaseActivity.handleBindMessage through a weak reference, so a
 * pending message does not keep the activity alive; once the activity is collected, messages are
 * only logged as an error.
 */
package com.huawei.pay.ui.card;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

public final class CardBaseHandler extends Handler
{

    public CardBaseHandler(CardBaseActivity cardbaseactivity)
    {
        activityRef = new WeakReference(cardbaseactivity);
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        CardBaseActivity cardbaseactivity = (CardBaseActivity)activityRef.get();
        if(cardbaseactivity == null)
            HwPayLog.logError("activity is null");
        else
            cardbaseactivity.handleBindMessage(message);
    }

    private WeakReference activityRef;
}
