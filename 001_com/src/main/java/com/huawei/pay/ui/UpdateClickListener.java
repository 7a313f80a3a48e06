/*
 * Update-dialog button handler for PayActivity: it closes the dialog and releases the update
 * state. It then ends payment with code 30000 if a forced update is flagged in PayPrefs or on the
 * activity, and otherwise resumes the pending message. KeyListener applies the same rule to the
 * back key.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;

import com.huawei.pay.storage.prefs.PayPrefs;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    final PayActivity payActivity;

    UpdateClickListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonId) {
        dialog.dismiss();
        PayActivity.releaseUpdate(this.payActivity);
        if ((PayPrefs.getInstance(this.payActivity.mContext)
                .getBoolean("is_force_updates", false))
                || (this.payActivity.forceUpdate)) {
            this.payActivity.exitPayWithCode("30000", this.payActivity.initParams);
            this.payActivity.finish();
        } else {
            this.payActivity.sendPendingMessage();
        }
    }
}
