/*
 * Opens the password-recovery screen from the logged-in password check, passing along which
 * account is involved and the token type that was requested.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.hwid.ui.common.ContextClickListener;
import com.huawei.hwid.ui.common.password.FindpwdByHwIdActivity;

class CheckLoginedForgotPasswordListener extends ContextClickListener {
    final CheckLoginedPassword activity;

    CheckLoginedForgotPasswordListener(CheckLoginedPassword checkLoginedPassword, Context context) {
        super(context);
        this.activity = checkLoginedPassword;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Both extras come from the hosting activity at click time, so the recovery screen sees
        // the current account name, not a value captured when the listener was built.
        intent.putExtra("userAccount", this.activity.authAccount);
        intent.putExtra("requestTokenType", this.activity.getRequestTokenType());
        intent.setClass(this.activity, FindpwdByHwIdActivity.class);
        this.activity.startActivity(intent);
    }
}
