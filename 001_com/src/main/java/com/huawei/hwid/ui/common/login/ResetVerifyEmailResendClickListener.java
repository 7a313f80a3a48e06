/*
 * Passes taps on the resend button straight to the activity's resendVerifyEmail.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class ResetVerifyEmailResendClickListener implements View.OnClickListener {
    final RegisterResetVerifyEmailActivity activity;

    ResetVerifyEmailResendClickListener(RegisterResetVerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resendVerifyEmail();
    }
}
