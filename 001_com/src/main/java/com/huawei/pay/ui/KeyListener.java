/*
 * Back-key handler for a PayActivity dialog; it applies the same exit rule as UpdateClickListener,
 * so the two should change together.
 */
package com.huawei.pay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.pay.storage.prefs.PayPrefs;

 final class KeyListener implements DialogInterface.OnKeyListener {
    final PayActivity payActivity;

    KeyListener(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        boolean rc = false;
        // Only the key-down half of a back press acts, so one press runs this once; returning true
        // consumes it, and any other key falls through to the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            dialog.dismiss();
            PayActivity.releaseUpdate(this.payActivity);
            // A force-update flag in PayPrefs or on the activity ends payment with 30000;
            // otherwise the pending message is resumed.
            if ((PayPrefs.getInstance(this.payActivity.mContext)
                    .getBoolean("is_force_updates", false))
                    || (this.payActivity.forceUpdate)) {
                this.payActivity.exitPayWithCode("30000", this.payActivity.initParams);
                this.payActivity.finish();
            } else {
                this.payActivity.sendPendingMessage();
            }
            rc = true;
        } else {
            rc = false;
        }

        return rc;
    }
}
