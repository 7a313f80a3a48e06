/*
 * On click, shows an alert dialog whose confirm path sets hasShownPrivacy, hides noteAgainCheckBox
 * and then opens the date dialog; cancelling does nothing.
 */
package com.huawei.pay.ui.card;

import android.view.View;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.PositiveNegativeCallback;

final class CardInfoBaseDialogClickListener
    implements android.view.View.OnClickListener
{

    CardInfoBaseDialogClickListener(CardInfoBaseActivity cardinfobaseactivity)
    {
        activity = cardinfobaseactivity;
    }

    public final void onClick(View view)
    {
        // The final local lets the anonymous callback reach the activity after onClick has
        // returned.
        final CardInfoBaseActivity cardinfobaseactivity = activity;
        cardinfobaseactivity.showDialogFragment(new AlertDialogFragment(new PositiveNegativeCallback() {

            public final void negativeCallback(Object obj)
            {
            }

            public final void positiveCallback(Object obj)
            {
                cardinfobaseactivity.hasShownPrivacy = true;
                cardinfobaseactivity.noteAgainCheckBox.setVisibility(View.GONE);
                cardinfobaseactivity.showDateDialog();
            }
        }), "alertdialog");
    }

    final CardInfoBaseActivity activity;
}
