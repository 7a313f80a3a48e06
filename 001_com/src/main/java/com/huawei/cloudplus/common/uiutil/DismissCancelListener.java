/*
 * Cancel listener that dismisses its CustomDialog and then notifies up to two optional callbacks
 * in a fixed order: isEnabled on the Enableable first, then stop on the Lifecycle.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.callback.Lifecycle;

final class DismissCancelListener implements DialogInterface.OnCancelListener
{
    private final CustomDialog dialog;

    private final Enableable cancelCallback;

    private final Lifecycle callback;

    final DialogManager owner;

    DismissCancelListener(final DialogManager owner,
        final CustomDialog dialog,
            final Enableable cancelCallback, final Lifecycle callback)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
        this.callback = callback;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface)
    {
        // The dialog is dismissed before either callback runs.
        this.dialog.dismiss();

        if (this.cancelCallback != null)
        {
            this.cancelCallback.isEnabled();
        }

        // Each callback is null-checked on its own, so either one may be absent without skipping
        // the other.
        if (this.callback != null)
        {
            this.callback.stop();
        }
    }
}
