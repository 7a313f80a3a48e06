/*
 * Dialog button action that sends a confirm press from an AlertDialogFragment into
 * ForgotPayPassActivity, using the activity it was given when it was built.
 */
package com.huawei.pay.ui.setting.security;

import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.DialogButtonAction;

/**
 * Confirm action: dismisses the dialog first, then calls goToNewCardInput.
 */
final class DialogConfirmListener implements DialogButtonAction {

    final ForgotPayPassActivity activity;

    /**
     * Constructor
     *
     * @param activity ForgotPayPassActivity
     */
    DialogConfirmListener(final ForgotPayPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(final AlertDialogFragment dialog) {
        dialog.dismiss();
        // goToNewCardInput is static, so the captured activity is passed in explicitly.
        ForgotPayPassActivity.goToNewCardInput(activity);
    }
}
