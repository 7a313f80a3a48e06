/*
 * Confirm-button listener: it dismisses its CustomDialog and then calls stop on the optional
 * Lifecycle callback.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class ConfirmClickListener implements View.OnClickListener
{
    private final Lifecycle confirmCallback;

    private final CustomDialog dialog;

    final DialogManager owner;

    ConfirmClickListener(final DialogManager owner,
            final CustomDialog dialog, final Lifecycle confirmCallback)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.confirmCallback = confirmCallback;
    }

    @Override
    public final void onClick(final View view)
    {
        this.dialog.dismiss();
        if (this.confirmCallback != null)
        {
            // Confirm maps to stop, while CancelClickListener maps cancel to start2; a Lifecycle
            // shared by both buttons must keep that pairing.
            this.confirmCallback.stop();
        }
    }
}
