/*
 * Checks the login user name when its field loses focus, showing or clearing an inline error on
 * that field.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.inputcheck.EditTextValidator;

class LoginUsernameFocusListener extends EditTextValidator {
    final LoginActivity activity;

    LoginUsernameFocusListener(LoginActivity loginActivity, EditText editText) {
        super(editText);
        this.activity = loginActivity;
    }

    @Override
    public void onFocusStateChanged(View v, boolean hasFocus) {
        // Validation runs only when focus leaves a non-empty field, so an empty field keeps
        // whatever error it already had.
        if (!hasFocus && this.activity.userNameEdit.getText().length() != 0) {
            if (ValidateUtils.isValidUsername(this.activity.userNameEdit.getText().toString())) {
                // Passing null removes a previously shown error once the name becomes valid.
                this.activity.userNameEdit.setError(null);
            } else {
                this.activity.userNameEdit.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_login_username_error")));
            }
        }
    }
}
