/*
 * Key listener that logs every key code it receives and dismisses its CustomDialog when the back
 * key arrives.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.util.PayUtils;

final class KeyDismissListener implements DialogInterface.OnKeyListener
{
    private final CustomDialog dialog;

    private final Enableable imcancel;

    final DialogManager owner;

    KeyDismissListener(final DialogManager owner,
            final CustomDialog dialog)
    {
        this.owner = owner;
        this.imcancel = null;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int keyCode,
            final KeyEvent keyEvent)
    {
        PayUtils.logDebug(DialogManager.TAG, "keyCode "
                + keyCode + " imcancel " + this.imcancel);
        // Both the down and the up event of one press reach this method, so a single back press
        // can call dismiss twice.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.dialog.dismiss();
            if (this.imcancel != null)
            {
                this.imcancel.isEnabled();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's own back-key handling still
        // runs after this.
        return false;
    }
}
