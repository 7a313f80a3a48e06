/*
 * Handles the tip dialog's only button: dismisses the fragment, then reports the fragment's tip
 * kind to its listener when one is attached.
 */
package com.huawei.pay.ui.card;

import android.content.DialogInterface;

final class TipDialogButtonListener implements DialogInterface.OnClickListener {
    final TipDialogFragment fragment;

    TipDialogButtonListener(TipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.dismiss();
        if(this.fragment.listener != null) {
            this.fragment.listener.onTipSelected(this.fragment.what);
        }
    }
}
