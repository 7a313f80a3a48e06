/*
 * When the small-pay progress dialog is cancelled, this calls isEnabled on the callback it was
 * given and does nothing if that callback is null; the returned value is not used.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.callback.Enableable;

final class PayCancelListener implements DialogInterface.OnCancelListener {
    final SmallPayPage page;

    private final Enableable callback;

    PayCancelListener(SmallPayPage smallPayPage, Enableable enableable) {
        this.page = smallPayPage;
        this.callback = enableable;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.isEnabled();
        }
    }
}
