/*
 * Turns a Back key press on the fingerprint dialog into a click on its cancel view, so Back acts
 * like the cancel button. Only the key-down is consumed; other keys and the key-up pass through.
 */
package com.huawei.pay.ui.auth;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class BackKeyListener implements OnKeyListener {
    final PasswdAuthDialogFragment dialogFragment;

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialogFragment.cancelView.performClick();
            return true;
        }
        return false;
    }

    BackKeyListener(PasswdAuthDialogFragment passwdauthdialogfragment) {
        dialogFragment = passwdauthdialogfragment;
    }
}
