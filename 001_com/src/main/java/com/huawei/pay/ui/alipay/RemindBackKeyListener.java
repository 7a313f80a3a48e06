/*
 * Handles the back key on the remind dialog by dismissing the dialog and finishing the owning
 * activity, and ignores every other key.
 */
package com.huawei.pay.ui.alipay;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.wallet.common.log.Logger;

final class RemindBackKeyListener implements DialogInterface.OnKeyListener
{
    final AlipayActivity owner;
    final AlertDialogFragment dialog;
    
    RemindBackKeyListener(AlipayActivity param, AlertDialogFragment alertdialogfragment)
    {
        super();
        owner = param;
        dialog = alertdialogfragment;
    }
    
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyevent)
    {
        if (i != KeyEvent.KEYCODE_BACK)
        {
            return false;
        }
        Logger.d("hwpaysdk", "remindDialogFragment press back key.", false);
        dialog.dismissAllowingStateLoss();
        owner.finish();
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs after this.
        return false;
    }
}
