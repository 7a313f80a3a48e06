/*
 * Handles key events on a CustomDialog built by DialogManager. On the back key it dismisses the
 * dialog, then notifies the Enableable and calls the Lifecycle's stop.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.util.PayUtils;

final class KeyCancelListener implements DialogInterface.OnKeyListener {
    final DialogManager manager;
    private final Enableable imCancelListener;
    private final CustomDialog dialog;
    private final Lifecycle callback;

    KeyCancelListener(DialogManager dialogmanager, Enableable imCancelListener,
            CustomDialog customDialog, Lifecycle callback) {
        manager = dialogmanager;
        this.imCancelListener = imCancelListener;
        dialog = customDialog;
        this.callback = callback;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyevent) {
        PayUtils.logDebug(DialogManager.TAG, (new StringBuilder("keyCode ")).append(keycode)
                .append(" imcancel ").append(imCancelListener).toString());

        // Only the key code is checked, so each back-key event that reaches the listener, key-down
        // and key-up alike, repeats these steps.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            if (imCancelListener != null) {
                // The returned value is not used.
                imCancelListener.isEnabled();
            }
            if (callback != null) {
                callback.stop();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's normal back-key handling
        // still runs. Since createDialogInternal made the dialog cancelable, that handling cancels
        // it.
        return false;
    }

}
