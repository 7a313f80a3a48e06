/*
 * On completion, scrolls the activity's scroll layout to its bottom when TextInputUtils.checkMatch
 * reports "YES" for the SMS code field, then always refreshes the SMS state.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.callback.PayCompletionListener;
import com.huawei.pay.core.TextInputUtils;

final class CardInfoBaseSyncListener
    implements PayCompletionListener
{

    CardInfoBaseSyncListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onComplete()
    {
        if("YES".equals(TextInputUtils.checkMatch(activity.smsCodeEdit, "")))
        {
            activity.scrollToBottom(activity.scrollLayout, activity.scrollInnerView);
        }
        activity.refreshSmsState();
    }

    final CardInfoBaseActivity activity;
}
