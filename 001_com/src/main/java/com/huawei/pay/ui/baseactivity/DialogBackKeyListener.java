/*
 * Back-key handler for an alert dialog owned by GpsGuideDialogListener. Pressing back dismisses
 * the dialog, asks the wallet location manager to locate with permission for the owner's activity,
 * and tells that activity to refresh its location.
 */
package com.huawei.pay.ui.baseactivity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.pay.location.WalletLocationManager;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final GpsGuideDialogListener owner;
    final AlertDialogFragment dialog;

    DialogBackKeyListener(GpsGuideDialogListener owner, AlertDialogFragment dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the press acts, so one back press starts a single location request; the release
            // returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A null dialog reference skips the dismiss, but location and refresh still
                // proceed.
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }

                WalletLocationManager.getInstance().locateWithPermission(this.owner.activity);
                this.owner.activity.onLocationRefreshed();
                handled = true;
                return handled;
            }

            handled = false;
        } else {
            handled = false;
        }

        return handled;
    }
}
