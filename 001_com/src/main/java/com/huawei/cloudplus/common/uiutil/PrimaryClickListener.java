/*
 * Click handler for the id DialogManager passes as "left", which becomes the CustomDialog's
 * negative button. It dismisses the dialog, then calls the callback's start2 when a callback was
 * given.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.View;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class PrimaryClickListener implements View.OnClickListener {
    final DialogManager manager;

    private final CustomDialog dialog;
    private final Lifecycle callback;

    PrimaryClickListener(DialogManager dialogmanager, CustomDialog dialog, Lifecycle callback) {
        manager = dialogmanager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (callback != null)
            callback.start2();
    }
}
