package com.huawei.cloudplus.common.uiutil;

import android.view.View;

import com.huawei.cloudplus.common.callback.Lifecycle;

/**
 * Confirm button handler. It dismisses the dialog first, then calls stop() on the confirm
 * callback. With a null callback it only dismisses.
 */
final class ConfirmClickListener implements View.OnClickListener
{
    private final Lifecycle confirmCallback;

    private final CustomDialog dialog;

    final DialogManager owner;

    ConfirmClickListener(final DialogManager paramDialogManager,
            final CustomDialog dialog1, final Lifecycle confirmCallback)
    {
        this.owner = paramDialogManager;
        this.dialog = dialog1;
        this.confirmCallback = confirmCallback;
    }

    @Override
    public final void onClick(final View paramView)
    {
        this.dialog.dismiss();
        if (this.confirmCallback != null)
        {
            this.confirmCallback.stop();
        }
    }
}
