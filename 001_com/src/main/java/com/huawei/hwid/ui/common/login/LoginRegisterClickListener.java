/*
 * Sends the user from the login screen to registration, carrying over the login screen's extras
 * and choosing between phone-number and email registration.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.hwid.core.sms.CountryUtils;
import com.huawei.hwid.ui.common.ContextClickListener;

class LoginRegisterClickListener extends ContextClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity loginActivity, Context context) {
        super(context);
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Copying the incoming extras forwards the caller's request parameters to whichever
        // registration screen opens.
        intent.putExtras(this.activity.getIntent());
        // If phone registration is supported for this device's context, the phone screen opens;
        // otherwise the email screen opens.
        if (CountryUtils.isPhoneRegisterSupported(this.activity)) {
            intent.setClass(this.activity, RegisterViaPhoneNumberActivity.class);
        } else {
            intent.setClass(this.activity, RegisterViaEmailActivity.class);
        }
        this.activity.startActivity(intent);
    }
}
