/*
 * Handles a click on the positive button. It runs the owner's positiveAction with the fragment, or
 * without one dismisses the fragment with state loss allowed.
 */
package com.huawei.pay.ui.widget.dialog;

import android.content.DialogInterface;

final class PositiveClickListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // When an action is set, it alone decides whether the dialog closes.
        if (owner.positiveAction != null)
        {
            owner.positiveAction.onAction(fragment);
            return;
        } else
        {
            fragment.dismissAllowingStateLoss();
            return;
        }
    }

    final AlertDialogFragment fragment;
    final DefaultAlertDialogListener owner;

    PositiveClickListener(DefaultAlertDialogListener listener, AlertDialogFragment alertdialogfragment)
    {
        super();
        owner = listener;
        fragment = alertdialogfragment;
    }
}
