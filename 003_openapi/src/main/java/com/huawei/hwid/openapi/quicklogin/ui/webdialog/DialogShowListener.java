/*
 * When the quick-login dialog appears, shows the loading dialog if its web view has not yet been
 * made visible.
 */
package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * While the first page is still hidden, the loading dialog shows over the quick-login dialog.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    private final QuickLoginDialog dialog;

    DialogShowListener(QuickLoginDialog dialog) {
        this.dialog = dialog;
    }

    public void onShow(DialogInterface shown) {
        // A null web view shows nothing, and a visible one means the page is already on screen, so
        // no spinner is needed.
        if (dialog.webView != null && dialog.webView.getVisibility() != View.VISIBLE) {
            dialog.loadingDialog.show();
        }
    }
}
