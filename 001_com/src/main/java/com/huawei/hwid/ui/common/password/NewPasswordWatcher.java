/*
 * On each edit, checks the watched field for allowed content, a six-character minimum and equality
 * with the activity's passwordInput. It sets or clears an error on the watched field only.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

class NewPasswordWatcher extends PasswordValidator {
    private final ResetPwdByPhoneNumberActivity activity;

    NewPasswordWatcher(ResetPwdByPhoneNumberActivity activity, Context context, EditText editText) {
        super(context, editText);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkLength(s);
        if (this.editText != null) {
            if (ValidateUtils.isValidPassword(new String[]{this.editText.getText().toString()})) {
                // Lengths one to five go to the too-short branch; zero, or six and more, continue
                // to the comparison.
                if (this.editText.length() >= 6 || this.editText.length() <= 0) {
                    // The fields are compared only when both hold at least six characters; an
                    // empty field or a short passwordInput clears the error. Example: "abcdefg"
                    // against "abcdefh" sets the mismatch error here.
                    if (this.editText.length() < 6 || this.activity.passwordInput.length() < 6 || this.editText.getText().toString().equals(this.activity.passwordInput.getText().toString())) {
                        this.editText.setError((CharSequence) null);
                    } else {
                        this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_input_password_is_different")));
                    }
                } else {
                    this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_password_too_short")));
                }
            } else {
                this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_password_input_invalid")));
            }
        }
    }
}
