/*
 * Passes each message, after the base handling, to CardBindDetailActivity.handleMessage via a weak
 * reference, so queued messages do not hold the activity; if it has been collected, the message is
 * dropped with an info log.
 */
package com.huawei.pay.ui.card;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class CardBindDetailHandler extends Handler
{

    public CardBindDetailHandler(CardBindDetailActivity cardbinddetailactivity)
    {
        activityRef = new WeakReference(cardbinddetailactivity);
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        CardBindDetailActivity cardbinddetailactivity = (CardBindDetailActivity)activityRef.get();
        if(cardbinddetailactivity == null)
            HwPayLog.logInfo("CardBindDetailActivity handler activity is null.");
        else
            cardbinddetailactivity.handleMessage(message);
    }

    private WeakReference activityRef;
}
