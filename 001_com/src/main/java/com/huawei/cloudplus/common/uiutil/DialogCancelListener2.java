/*
 * Cancel listener that showLoadingDialog sets on the progress dialog. When the dialog is
 * cancelled, it calls onCancel on the supplied ICancelListener, or does nothing if the listener is
 * null.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.interfaces.ICancelListener;

final class DialogCancelListener2 implements DialogInterface.OnCancelListener
{
    final BasePayView2 owner;

    private final ICancelListener callback;

    DialogCancelListener2(final BasePayView2 owner, final ICancelListener callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCancel(final DialogInterface dialog)
    {
        if (callback != null)
        {
            callback.onCancel();
        }
    }
}
