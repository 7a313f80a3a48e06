/*
 * Dialog click listener that finishes the capture activity and then dismisses the dialog,
 * whichever button was pressed.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final BaseCaptureActivity activity;

    FinishDialogListener(BaseCaptureActivity baseCaptureActivity) {
        this.activity = baseCaptureActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
        dialogInterface.dismiss();
    }
}
