/*
 * Password validator for the logged-in password check; it keeps a reference to its activity and
 * inherits all of its checking behaviour from PasswordValidator.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.widget.EditText;

import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

class CheckLoginedPasswordWatcher extends PasswordValidator {
    final CheckLoginedPassword activity;

    CheckLoginedPasswordWatcher(CheckLoginedPassword checkLoginedPassword, Context context, EditText editText) {
        super(context, editText);
        this.activity = checkLoginedPassword;
    }
}
