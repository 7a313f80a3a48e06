/*
 * Validates the login dialog's user name field when it loses focus, showing or clearing an error
 * message on that field.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.inputcheck.EditTextValidator;

class LoginDialogUsernameFocusListener extends EditTextValidator
{

    final LoginDialog activity;

    LoginDialogUsernameFocusListener(LoginDialog logindialog, EditText edittext)
    {
        super(edittext);
        activity = logindialog;
    }

    @Override
    public void onFocusStateChanged(View view, boolean flag)
    {
        // Only a loss of focus with non-empty text is checked, so an emptied field keeps whatever
        // error it already had.
        if(!flag && activity.userNameEdit.getText().length() != 0)
        {
            if(!ValidateUtils.isValidUsername(activity.userNameEdit.getText().toString()))
            {
                activity.userNameEdit.setError(activity.getString(ResourceUtils.getStringId(activity, "CS_login_username_error")));
                return;
            }
            // A valid name clears any earlier error.
            activity.userNameEdit.setError(null);
        }
    }
}
