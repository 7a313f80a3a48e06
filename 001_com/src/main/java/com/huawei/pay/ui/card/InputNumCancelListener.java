package com.huawei.pay.ui.card;

import android.content.DialogInterface;

/**
 * Canceling the dialog runs cancelBind and then finishes the activity.
 */
final class InputNumCancelListener implements DialogInterface.OnCancelListener {
    final CardInputNumActivity activity;

    InputNumCancelListener(CardInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.cancelBind();
        this.activity.finish();
    }
}
