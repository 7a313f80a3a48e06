/*
 * Reacts to a dialog being cancelled by invoking isEnabled on the Enableable passed in at
 * construction.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.callback.Enableable;

final class CancelCallbackListener implements DialogInterface.OnCancelListener
{
    private final Enableable cancelCallback;

    final DialogManager owner;

    CancelCallbackListener(final DialogManager owner,
            final Enableable cancelCallback)
    {
        this.owner = owner;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface)
    {
        // A null callback is allowed; the cancel then does nothing more here.
        if (this.cancelCallback != null)
        {
            this.cancelCallback.isEnabled();
        }
    }
}
