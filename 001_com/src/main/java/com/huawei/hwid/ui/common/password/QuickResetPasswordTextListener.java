/*
 * All checking comes from PasswordValidator, which gets the context and the quick reset password
 * field; this subclass adds no behaviour of its own.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Context;
import android.widget.EditText;

import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

/** Checks the new password as it is typed (the validator watches its field from construction). */
class QuickResetPasswordTextListener extends PasswordValidator {
    QuickResetPasswordTextListener(QuickResetPasswordActivity activity, Context context, EditText editText) {
        super(context, editText);
    }
}
