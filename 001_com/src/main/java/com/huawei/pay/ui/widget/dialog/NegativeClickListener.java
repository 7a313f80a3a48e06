/*
 * Handles a click on the negative button. It runs the owner's negativeAction with the fragment, or
 * without one dismisses the fragment with state loss allowed.
 */
package com.huawei.pay.ui.widget.dialog;

import android.content.DialogInterface;

final class NegativeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // When an action is set, it alone decides whether the dialog closes.
        if (owner.negativeAction != null)
        {
            owner.negativeAction.onAction(fragment);
            return;
        } else
        {
            fragment.dismissAllowingStateLoss();
            return;
        }
    }

    final AlertDialogFragment fragment;
    final DefaultAlertDialogListener owner;

    NegativeClickListener(DefaultAlertDialogListener listener, AlertDialogFragment alertdialogfragment)
    {
        super();
        owner = listener;
        fragment = alertdialogfragment;
    }
}
