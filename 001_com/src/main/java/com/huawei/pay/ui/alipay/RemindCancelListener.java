/*
 * Handles the cancel button of the remind dialog. It saves the checkbox state as the
 * "is_know_alipay_withhold_agreement" preference and dismisses the dialog. It then starts the
 * plain pay-sign flow through the owner's startAlipayPaySign.
 */
package com.huawei.pay.ui.alipay;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.wallet.common.log.Logger;

final class RemindCancelListener implements DialogInterface.OnClickListener
{
    
    
    final AlipayActivity owner;
    final CheckBox checkBox;
    final AlertDialogFragment dialog;
    
    RemindCancelListener(AlipayActivity param, CheckBox checkbox, AlertDialogFragment alertdialogfragment)
    {
        owner = param;
        checkBox = checkbox;
        dialog = alertdialogfragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // With no checkbox, the stored preference is left as it was, but the flow still goes on.
        if(checkBox != null)
        {
            PayPrefs.getInstance(this.owner).putBoolean("is_know_alipay_withhold_agreement", checkBox.isChecked());
        }
        Logger.d("hwpaysdk", "remindDialogFragment press cancel key,go to startAlipay PaySign.", false);
        dialog.dismissAllowingStateLoss();
        this.owner.startAlipayPaySign();
    }
}
