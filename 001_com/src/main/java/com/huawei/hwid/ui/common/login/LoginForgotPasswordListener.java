/*
 * Opens the password-recovery screen from the login screen and waits for it to return a result to
 * the login activity.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.hwid.ui.common.ContextClickListener;
import com.huawei.hwid.ui.common.password.FindpwdByHwIdActivity;

class LoginForgotPasswordListener extends ContextClickListener {
    final LoginActivity activity;

    LoginForgotPasswordListener(LoginActivity loginActivity, Context context) {
        super(context);
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, FindpwdByHwIdActivity.class);
        // Request code 100 lets the login activity's onActivityResult pick out this screen's
        // result; no account extras are passed.
        this.activity.startActivityForResult(intent, 100);
    }
}
