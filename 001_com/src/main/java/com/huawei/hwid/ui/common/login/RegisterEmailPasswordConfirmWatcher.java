/*
 * Validates the confirm-password field during email registration, marking it as too short, invalid
 * or different from the password field.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

class RegisterEmailPasswordConfirmWatcher extends PasswordValidator {
    final RegisterEmailActivity activity;

    RegisterEmailPasswordConfirmWatcher(RegisterEmailActivity registerEmailActivity, Context context, EditText editText) {
        super(context, editText);
        this.activity = registerEmailActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The inherited length check runs before the text is validated.
        checkLength(editable);
        if (this.editText != null) {
            if (ValidateUtils.isValidPassword(new String[]{this.editText.getText().toString()})) {
                // A length of 1 to 5 counts as too short, while an empty field is not flagged.
                if (this.editText.length() < 6 && this.editText.length() > 0) {
                    this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_password_too_short")));
                } else if (this.editText.length() < 6 || this.activity.passwordEditText.length() < 6 || this.editText.getText().toString().equals(this.activity.passwordEditText.getText().toString())) {
                    this.editText.setError(null);
                } else {
                    this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_input_password_is_different")));
                }
            } else {
                // This branch runs whenever ValidateUtils rejects the text, whatever its length.
                this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_password_input_invalid")));
            }
        }
    }
}
