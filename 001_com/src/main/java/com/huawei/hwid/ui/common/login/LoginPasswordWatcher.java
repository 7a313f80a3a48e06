/*
 * Password validator for the login screen; it holds a reference to the login activity and relies
 * on the inherited PasswordValidator behaviour.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.widget.EditText;

import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

class LoginPasswordWatcher extends PasswordValidator {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity loginActivity, Context context, EditText editText) {
        super(context, editText);
        this.activity = loginActivity;
    }
}
