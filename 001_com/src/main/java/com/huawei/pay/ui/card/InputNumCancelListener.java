package com.huawei.pay.ui.card;

import android.content.DialogInterface;

/**
 * Canceling the dialog runs cancelBind and then finishes the activity.
 */
final class InputNumCancelListener implements DialogInterface.OnCancelListener {
    final CardInputNumActivity activity;

    InputNumCancelListener(CardInputNumActivity paramCardInputNumActivity) {
        this.activity = paramCardInputNumActivity;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
        this.activity.cancelBind();
        this.activity.finish();
    }
}
