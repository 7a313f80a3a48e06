/*
 * Hands each message to CardInfoActivity.handleRequestMessage via a weak reference, so the queue
 * does not pin the activity; after the activity is collected, messages just log an error.
 */
package com.huawei.pay.ui.card;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class CardInfoHandler extends Handler
{

    public CardInfoHandler(CardInfoActivity cardinfoactivity)
    {
        activityRef = new WeakReference(cardinfoactivity);
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        CardInfoActivity cardinfoactivity = (CardInfoActivity)activityRef.get();
        if(cardinfoactivity == null)
            HwPayLog.logError("activity is null");
        else
            cardinfoactivity.handleRequestMessage(message);
    }

    private WeakReference activityRef;
}
