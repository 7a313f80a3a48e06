/*
 * PasswordValidator for a given EditText that also keeps a reference to the login dialog; all
 * checking behaviour is inherited.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.widget.EditText;

import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

class LoginDialogTextWatcher extends PasswordValidator
{

    final LoginDialog activity;

    LoginDialogTextWatcher(LoginDialog logindialog, Context context, EditText edittext)
    {
        super(context, edittext);
        activity = logindialog;
    }
}
