/*
 * Confirm-button handler for a PayActivity dialog: it closes the dialog first and then hands
 * control to PayActivity.onUpdateClick.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PayActivity payActivity;

    ConfirmClickListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonId) {
        dialog.dismiss();
        PayActivity.onUpdateClick(this.payActivity);
    }
}
