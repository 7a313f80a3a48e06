/*
 * Submits the new password only after activity.checkPasswordInputs passes. submitNewPassword
 * receives the output of PasswordEncrypter rather than the raw field text.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

import com.huawei.hwid.core.encrypt.PasswordEncrypter;

class ResetPwdSubmitListener implements View.OnClickListener {
    private final ResetPwdByPhoneNumberActivity activity;

    ResetPwdSubmitListener(ResetPwdByPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkPasswordInputs()) {
            activity.submitNewPassword(PasswordEncrypter.encrypter(activity, activity.passwordInput.getText().toString()));
        }
    }
}
