/*
 * Click listener for a dialog's cancel button: it dismisses the given CustomDialog and then calls
 * start2 on the optional Lifecycle callback.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class CancelClickListener implements View.OnClickListener
{
    private final Lifecycle cancelCallback;

    private final CustomDialog dialog;

    final DialogManager owner;

    CancelClickListener(final DialogManager owner,
            final CustomDialog dialog, final Lifecycle cancelCallback)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onClick(final View view)
    {
        // Dismissal happens before the callback, so the callback always runs with this dialog
        // already closed.
        this.dialog.dismiss();
        if (this.cancelCallback != null)
        {
            this.cancelCallback.start2();
        }
    }
}
