/*
 * Dismisses the fragment's dialog on a view click, and does nothing when the fragment or its
 * dialog is null.
 */
package com.huawei.pay.ui.card;

import android.support.v4.app.DialogFragment;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    private final DialogFragment dialogFragment;

    public DismissDialogClickListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!(this.dialogFragment == null || this.dialogFragment.getDialog() == null)) {
            this.dialogFragment.getDialog().dismiss();
        }
    }
}
