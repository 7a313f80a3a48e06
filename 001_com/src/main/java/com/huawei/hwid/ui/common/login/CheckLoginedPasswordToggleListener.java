/*
 * Toggles whether the password field of a CheckLoginedPassword screen shows its text. Each click
 * flips a local flag and swaps the eye icon to match; the flag starts false, so the first click
 * reveals the password.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.DialogFactory;

class CheckLoginedPasswordToggleListener implements View.OnClickListener {
    final CheckLoginedPassword activity;
    /**
     * This is the listener's own record of visibility; it is never read back from the field.
     */
    private boolean passwordVisible;

    CheckLoginedPasswordToggleListener(CheckLoginedPassword activity) {
        this.activity = activity;
        this.passwordVisible = false;
    }

    @Override
    public void onClick(View view) {
        this.passwordVisible = !this.passwordVisible;
        DialogFactory.setPasswordVisible(this.activity.passwordEdit, this.passwordVisible);
        // While the password is visible the icon offers to hide it (cs_pass_undisplay); while
        // hidden, to show it.
        if (this.passwordVisible) {
            this.activity.displayPassView.setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "cs_pass_undisplay"));
        } else {
            this.activity.displayPassView.setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "cs_pass_display"));
        }
    }
}
