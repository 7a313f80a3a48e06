/*
 * Handles the back key for a dialog set up by DefaultAlertDialogListener. It runs the owner's
 * cancelAction, or without one dismisses the fragment with state loss allowed, and reports the key
 * as consumed.
 */
package com.huawei.pay.ui.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Only the down event is acted on, so the matching up returns false. Nothing happens while
        // the owner's fragment has a null dialogListener.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && owner.fragment.dialogListener != null)
        {
            if (owner.cancelAction != null)
            {
                owner.cancelAction.onAction(fragment);
            } else
            {
                fragment.dismissAllowingStateLoss();
            }
            return true;
        } else
        {
            return false;
        }
    }

    final AlertDialogFragment fragment;
    final DefaultAlertDialogListener owner;

    CancelKeyListener(DefaultAlertDialogListener listener, AlertDialogFragment alertdialogfragment)
    {
        super();
        owner = listener;
        fragment = alertdialogfragment;
    }
}
