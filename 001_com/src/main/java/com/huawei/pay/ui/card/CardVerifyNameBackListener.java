/*
 * When its operation completes, calls CardVerifyNameActivtiy.access$3200 with the activity, the
 * same step the retry listener takes.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.callback.PayCompletionListener;

final class CardVerifyNameBackListener
    implements PayCompletionListener
{

    CardVerifyNameBackListener(CardVerifyNameActivtiy cardverifynameactivtiy)
    {
        activity = cardverifynameactivtiy;
    }

    public final void onComplete()
    {
        CardVerifyNameActivtiy.access$3200(activity);
    }

    final CardVerifyNameActivtiy activity;
}
