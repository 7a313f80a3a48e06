/*
 * Starts phone-number registration only if the activity accepts the entered phone number.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class RegisterPhoneNextListener implements View.OnClickListener {
    final RegisterPhoneNumActivity activity;

    RegisterPhoneNextListener(RegisterPhoneNumActivity registerPhoneNumActivity) {
        this.activity = registerPhoneNumActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.checkPhoneNumber()) {
            // Nothing happens on a rejected number; checkPhoneNumber decides what feedback, if
            // any, to show.
            this.activity.startRegister();
        }
    }
}
