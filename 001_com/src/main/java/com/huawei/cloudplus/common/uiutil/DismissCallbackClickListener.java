/*
 * Click listener that closes whatever dialog the owning DialogManager currently holds, not a
 * dialog captured at construction, and then calls stop on the optional callback.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

import com.huawei.cloudplus.common.callback.FinishableLifecycle;

final class DismissCallbackClickListener implements View.OnClickListener
{
    private final FinishableLifecycle callback;

    final DialogManager owner;

    DismissCallbackClickListener(final DialogManager owner,
        final FinishableLifecycle callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View view)
    {
        // Closing goes through the owner, so the dialog affected is the one current at click time.
        this.owner.closeCurrentDialog();
        if (this.callback != null)
        {
            this.callback.stop();
        }
    }
}
