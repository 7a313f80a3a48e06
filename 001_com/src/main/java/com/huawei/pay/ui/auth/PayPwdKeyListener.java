/*
 * Turns a back-key press on the password dialog into a cancel that reports a null password and
 * dismisses the dialog.
 */
package com.huawei.pay.ui.auth;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PayPwdKeyListener implements DialogInterface.OnKeyListener {
    final PayPwdDialogFragment fragment;

    PayPwdKeyListener(PayPwdDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = true;
        // Only the press (ACTION_DOWN) is consumed. The release and all other keys return false
        // and get the dialog's default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PayPwdDialogFragment.access$3400(this.fragment);
        } else {
            handled = false;
        }

        return handled;
    }
}
