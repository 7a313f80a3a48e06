/*
 * Attached to the success dialog. However the dialog is dismissed, the quick reset screen closes
 * with a success result and no data.
 */
package com.huawei.hwid.ui.common.password;

import android.content.DialogInterface;

class QuickResetDismissListener implements DialogInterface.OnDismissListener {
    private final QuickResetPasswordActivity activity;

    QuickResetDismissListener(QuickResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finishWithResult(true, null);
    }
}
