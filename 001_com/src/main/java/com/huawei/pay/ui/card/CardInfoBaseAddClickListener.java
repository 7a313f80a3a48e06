/*
 * On click, builds a TipDialogFragment with newInstance(1), keeps it in the activity's
 * loadingDialog field and shows it with the tag "alertdialog".
 */
package com.huawei.pay.ui.card;

import android.view.View;

final class CardInfoBaseAddClickListener
    implements android.view.View.OnClickListener
{

    CardInfoBaseAddClickListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onClick(View view)
    {
        activity.loadingDialog = TipDialogFragment.newInstance(1);
        activity.showDialogFragment(activity.loadingDialog, "alertdialog");
    }

    final CardInfoBaseActivity activity;
}
