/*
 * When a dialog is cancelled, hides the progress, reports code 30000 through PayActivity and then
 * closes it, so the code is sent before finish().
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;

 final class CancelListener implements DialogInterface.OnCancelListener {
    final PayActivity payActivity;

    CancelListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.payActivity.dismissProgress();
        this.payActivity.exitPayWithCode("30000", this.payActivity.initParams);
        this.payActivity.finish();
    }
}
