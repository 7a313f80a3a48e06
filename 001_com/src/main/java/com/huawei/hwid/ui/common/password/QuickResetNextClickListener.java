/*
 * Next on the quick reset screen. When checkPasswordInput passes, the untrimmed text is stored in
 * newPassword before resetPassword is called; a failed check does nothing here.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

class QuickResetNextClickListener implements View.OnClickListener {
    private final QuickResetPasswordActivity activity;

    QuickResetNextClickListener(QuickResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkPasswordInput()) {
            activity.newPassword = activity.passwordInput.getText().toString();
            activity.resetPassword();
        }
    }
}
