/*
 * Starts email registration when the entered email passes the activity's check, and otherwise only
 * logs a debug message.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

import com.huawei.hwid.core.oplog.LogUtil;

class RegisterEmailNextListener implements View.OnClickListener {
    final RegisterEmailActivity activity;

    RegisterEmailNextListener(RegisterEmailActivity registerEmailActivity) {
        this.activity = registerEmailActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.checkEmail()) {
            this.activity.startRegister();
        } else {
            // No error is shown to the user here; presumably checkEmail gives any feedback.
            LogUtil.debug("RegisterEmailActivity", "the email is not allow");
        }
    }
}
