/*
 * Cancel-button handler for PasswdAuthDialogFragment. It closes the inner dialog if it is showing,
 * releases the fingerprint sensor, then reports the cancel to the callback.
 */
package com.huawei.pay.ui.auth;

import android.view.View;

import com.huawei.pay.server.fingerprint.auth.FingerprintAuth;

final class CancelClickListener implements View.OnClickListener {
    final PasswdAuthDialogFragment dialog;

    CancelClickListener(PasswdAuthDialogFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With no callback the click does nothing at all: the dialog stays open and the sensor is
        // not released.
        if (dialog.callback != null) {
            if ((dialog.dialog != null) && (dialog.dialog.isShowing())) {
                dialog.dialog.dismiss();
            }
            FingerprintAuth.getInstance().releaseFingerprint();
            dialog.callback.onCancel();
        }

    }
}
