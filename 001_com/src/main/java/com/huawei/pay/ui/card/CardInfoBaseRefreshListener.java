/*
 * When notified of completion, asks CardInfoBaseActivity to recompute its SMS state via
 * refreshSmsState; nothing else happens.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.callback.PayCompletionListener;

final class CardInfoBaseRefreshListener
    implements PayCompletionListener
{

    CardInfoBaseRefreshListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onComplete()
    {
        activity.refreshSmsState();
    }

    final CardInfoBaseActivity activity;
}
