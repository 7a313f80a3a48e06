/*
 * Bridges an Android cancel event to a PopupDialog: when the dialog interface is cancelled, it
 * dismisses the held PopupDialog and then notifies the optional ICancelListener.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.interfaces.ICancelListener;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DialogManager manager;
    private final PopupDialog dialog;
    private final ICancelListener cancelCallback;

    DialogCancelListener(DialogManager dialogManager, PopupDialog dialog, ICancelListener cancelCallback) {
        this.manager = dialogManager;
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;

    }

    @Override
    public final void onCancel(DialogInterface d) {
        dialog.dismiss();
        // The callback may be null, in which case cancelling only dismisses the dialog.
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }

    }
}
