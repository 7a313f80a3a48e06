/*
 * Opens the activity's date dialog on click, debounced through the activity's lastClickTime.
 */
package com.huawei.pay.ui.card;

import android.view.View;

final class CardInfoBaseClickListener
    implements android.view.View.OnClickListener
{

    CardInfoBaseClickListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onClick(View view)
    {
        long l = System.currentTimeMillis();
        // Clicks within 200 ms of the last accepted one are dropped: with clicks at 1000 ms and
        // 1150 ms, only the first opens the dialog.
        if(Math.abs(l - activity.lastClickTime) > 200L)
        {
            activity.lastClickTime = l;
            activity.showDateDialog();
        }
    }

    final CardInfoBaseActivity activity;
}
