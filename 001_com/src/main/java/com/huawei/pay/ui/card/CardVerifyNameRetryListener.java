/*
 * On completion, runs CardVerifyNameActivtiy.access$3200 for the activity, exactly as the back
 * listener does.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.callback.PayCompletionListener;

final class CardVerifyNameRetryListener
    implements PayCompletionListener
{

    CardVerifyNameRetryListener(CardVerifyNameActivtiy cardverifynameactivtiy)
    {
        activity = cardverifynameactivtiy;
    }

    public final void onComplete()
    {
        CardVerifyNameActivtiy.access$3200(activity);
    }

    final CardVerifyNameActivtiy activity;
}
