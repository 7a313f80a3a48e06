/*
 * Dismisses the wrapped fragment's dialog when a dialog button is clicked; a null fragment, or one
 * with no dialog, makes the click do nothing.
 */
package com.huawei.pay.ui.card;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

final class DismissDialogButtonListener implements DialogInterface.OnClickListener {
    private final DialogFragment dialogFragment;

    public DismissDialogButtonListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ((this.dialogFragment != null) && (this.dialogFragment.getDialog() != null)) {
            this.dialogFragment.getDialog().dismiss();
        }
    }
}
