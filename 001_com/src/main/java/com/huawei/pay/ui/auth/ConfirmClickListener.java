/*
 * Switches PasswdAuthDialogFragment from fingerprint to password entry. It closes the inner
 * dialog, frees the sensor, dismisses the fragment and then sets it up again with payType 0.
 */
package com.huawei.pay.ui.auth;

import android.os.Bundle;
import android.view.View;

import com.huawei.pay.server.fingerprint.auth.FingerprintAuth;

final class ConfirmClickListener implements View.OnClickListener {
    final PasswdAuthDialogFragment dialog;

    ConfirmClickListener(PasswdAuthDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final void onClick(View view) {
        if ((dialog.dialog != null) && (dialog.dialog.isShowing())) {
            dialog.dialog.dismiss();
        }

        // The sensor is released before setup so the password flow starts with no fingerprint
        // session still open.
        FingerprintAuth.getInstance().releaseFingerprint();
        // Switching to the password: setup shows the password dialog for type 0.
        dialog.payType = 0;
        dialog.dismiss();
        // The type goes into the bundle returned by getArguments; a bundle created on the next
        // line is not attached to the fragment.
        Bundle arguments = dialog.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("type", dialog.payType);
        // The same activity, channel id and callback are reused, so the password dialog reports to
        // the same listener.
        dialog.setup(dialog.activity, dialog.channelId, dialog.callback);
    }
}
