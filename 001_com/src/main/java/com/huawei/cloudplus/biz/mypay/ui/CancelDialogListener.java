/*
 * Cancel listener for SettingUI's version-check progress dialog: it dismisses the dialog and sets
 * the activity's cancelled flag, which SettingHandler checks so it can drop a late check result.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.util.PayUtils;

final class CancelDialogListener implements android.content.DialogInterface.OnCancelListener{
	final SettingUI activity;

    CancelDialogListener(SettingUI activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        PayUtils.logError(SettingUI.logTag, "showProgressDialog  finish();");
        dialog.dismiss();
        activity.cancelled = true;
    }

}
