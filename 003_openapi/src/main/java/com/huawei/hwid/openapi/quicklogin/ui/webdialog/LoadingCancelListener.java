/*
 * When the user cancels the loading dialog, ends the quick login by notifying "cancel", reporting,
 * and closing the dialog.
 */
package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import android.content.DialogInterface;

import com.huawei.hwid.openapi.quicklogin.LoginResultNotifier;

/**
 * Cancelling the loading dialog abandons the quick login: the result is "cancel".
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {
    private final QuickLoginDialog dialog;

    LoadingCancelListener(QuickLoginDialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(DialogInterface loading) {
        // Listeners are told first, then reportResult is called with true, and only then is the
        // quick-login dialog dismissed.
        LoginResultNotifier.getInstance().notifyResult("cancel");
        dialog.reportResult(true);
        dialog.dismiss();
    }
}
