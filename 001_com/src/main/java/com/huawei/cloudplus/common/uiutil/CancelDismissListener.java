/*
 * Cancel listener that dismisses its CustomDialog when that dialog is cancelled.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.callback.Enableable;

final class CancelDismissListener implements DialogInterface.OnCancelListener
{
    private final CustomDialog dialog;

    private final Enableable cancelCallback;

    final DialogManager owner;

    /**
     * Takes only the owner and the dialog to close; this constructor accepts no callback.
     */
    CancelDismissListener(final DialogManager owner,
            final CustomDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.cancelCallback = null;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface)
    {
        // The dialog is dismissed through the stored CustomDialog reference, not through the
        // DialogInterface argument.
        this.dialog.dismiss();
        if (this.cancelCallback != null)
        {
            this.cancelCallback.isEnabled();
        }
    }
}
