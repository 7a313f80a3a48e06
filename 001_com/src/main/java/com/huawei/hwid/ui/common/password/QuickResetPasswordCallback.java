/*
 * Handles a successful quick reset. After the base class has handled the response, a new dialog
 * from createSuccessDialog replaces whatever the activity's dialog field held and is shown.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.model.checknickname.QuickResetPasswordRequest;
import com.huawei.hwid.ui.common.BaseRequestCallback;

/** The new password is set: the success dialog is shown; closing it closes the screen. */
class QuickResetPasswordCallback extends BaseRequestCallback {
    private final QuickResetPasswordActivity activity;

    QuickResetPasswordCallback(QuickResetPasswordActivity activity, Context context, QuickResetPasswordRequest request) {
        super(activity, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        activity.dialog = activity.createSuccessDialog();
        activity.dialog.show();
    }
}
