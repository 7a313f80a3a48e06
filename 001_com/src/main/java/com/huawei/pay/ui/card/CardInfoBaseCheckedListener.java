/*
 * Re-runs CardInfoBaseActivity.refreshSmsState whenever the watched compound button changes,
 * ignoring both the button and its new state.
 */
package com.huawei.pay.ui.card;

import android.widget.CompoundButton;

final class CardInfoBaseCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    CardInfoBaseCheckedListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        activity.refreshSmsState();
    }

    final CardInfoBaseActivity activity;
}
