/*
 * Eye toggle on the quick reset password field. Each tap flips passwordVisible, which starts as
 * hidden, applies it to passwordInput and swaps the icon. The first tap therefore shows the
 * password and sets the undisplay icon.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.DialogFactory;

class QuickResetDisplayPassClickListener implements View.OnClickListener {
    private final QuickResetPasswordActivity activity;
    private boolean passwordVisible;

    QuickResetDisplayPassClickListener(QuickResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        passwordVisible = !passwordVisible;
        DialogFactory.setPasswordVisible(activity.passwordInput, passwordVisible);
        activity.displayPassText.setBackgroundResource(ResourceUtils.getDrawableId(activity,
                passwordVisible ? "cs_pass_undisplay" : "cs_pass_display"));
    }
}
