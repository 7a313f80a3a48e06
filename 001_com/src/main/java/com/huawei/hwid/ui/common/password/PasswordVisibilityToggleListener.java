/*
 * Shows or masks both password fields together from one flag and swaps the eye icon to match.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.DialogFactory;

class PasswordVisibilityToggleListener implements View.OnClickListener {
    private final ResetPwdByPhoneNumberActivity activity;
    /**
     * Flipped before use, so the first click reveals both fields. The undisplay icon is shown
     * while the text is visible, and the display icon while it is masked.
     */
    private boolean passwordVisible;

    PasswordVisibilityToggleListener(ResetPwdByPhoneNumberActivity activity) {
        this.activity = activity;
        this.passwordVisible = false;
    }

    @Override
    public void onClick(View view) {
        this.passwordVisible = !this.passwordVisible;
        DialogFactory.setPasswordVisible(activity.passwordInput, this.passwordVisible);
        DialogFactory.setPasswordVisible(activity.confirmPasswordInput, this.passwordVisible);
        if (this.passwordVisible) {
            activity.displayPassText.setBackgroundResource(ResourceUtils.getDrawableId(activity, "cs_pass_undisplay"));
        } else {
            activity.displayPassText.setBackgroundResource(ResourceUtils.getDrawableId(activity, "cs_pass_display"));
        }
    }
}
