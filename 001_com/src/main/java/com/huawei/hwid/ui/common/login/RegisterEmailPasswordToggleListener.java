/*
 * Toggles the password and confirm-password fields of email registration between hidden and
 * visible with a single button, and swaps that button's icon to match.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.DialogFactory;

class RegisterEmailPasswordToggleListener implements View.OnClickListener {
    final RegisterEmailActivity activity;
    /**
     * Starts false, so the first click reveals both fields.
     */
    private boolean passwordShown;

    RegisterEmailPasswordToggleListener(RegisterEmailActivity registerEmailActivity) {
        this.activity = registerEmailActivity;
        this.passwordShown = false;
    }

    @Override
    public void onClick(View v) {
        this.passwordShown = !this.passwordShown;
        DialogFactory.setPasswordVisible(this.activity.passwordEditText, this.passwordShown);
        // Both fields always change together, so they stay in the same visibility state.
        DialogFactory.setPasswordVisible(this.activity.confirmPasswordEditText, this.passwordShown);
        // While the password is shown, the button displays the "undisplay" icon, offering to hide
        // it again.
        if (this.passwordShown) {
            this.activity.showPasswordButton.setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "cs_pass_undisplay"));
        } else {
            this.activity.showPasswordButton.setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "cs_pass_display"));
        }
    }
}
