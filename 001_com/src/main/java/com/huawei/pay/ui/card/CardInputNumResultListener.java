/*
 * Result callback that passes result.data to CardInputNumActivity as the card number; start and
 * finish do nothing, and the activity is held weakly.
 */
package com.huawei.pay.ui.card;

import com.huawei.wallet.logic.callback.CallbackResult;
import com.huawei.wallet.logic.callback.ResultCallback;

import java.lang.ref.WeakReference;

final class CardInputNumResultListener
    implements ResultCallback
{

    public CardInputNumResultListener(CardInputNumActivity activity)
    {
        activityRef = new WeakReference(activity);
    }

    public final void onResult(CallbackResult result)
    {
        // A null result leaves the card number unchanged.
        if(result != null && activityRef != null)
        {
            ((CardInputNumActivity) activityRef.get()).setCardNumber(result.data);
            return;
        } else
        {
            return;
        }
    }

    public final void onStart()
    {
    }

    public final void onFinish()
    {
    }

    private WeakReference activityRef;
}
