/*
 * Validates the main password field during email registration. It also manages the mismatch error
 * on the confirm field, so that changing the password can set or clear that error.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

class RegisterEmailPasswordWatcher extends PasswordValidator {
    final RegisterEmailActivity activity;

    RegisterEmailPasswordWatcher(RegisterEmailActivity registerEmailActivity, Context context, EditText editText) {
        super(context, editText);
        this.activity = registerEmailActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Unlike the confirm watcher, this one does not call checkLength before validating.
        if (this.editText != null) {
            if (ValidateUtils.isValidPassword(new String[]{this.editText.getText().toString()})) {
                // A length of 1 to 5 is reported as too short; length 0 falls through to the next
                // branch and clears the error.
                if (this.editText.length() < 6 && this.editText.length() > 0) {
                    this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_password_too_short")));
                } else if (this.editText.length() < 6 || this.activity.confirmPasswordEditText.length() < 6 || this.editText.getText().toString().equals(this.activity.confirmPasswordEditText.getText().toString())) {
                    this.editText.setError(null);
                    // Only the confirm field's error is removed if it is exactly the
                    // different-password message, so a too-short or invalid error there is kept.
                    if (!TextUtils.isEmpty(this.activity.confirmPasswordEditText.getError()) && this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_input_password_is_different")).equals(this.activity.confirmPasswordEditText.getError().toString())) {
                        this.activity.confirmPasswordEditText.setError(null);
                    }
                } else {
                    // On a mismatch the error goes on the confirm field, and this field keeps
                    // whatever error it had.
                    this.activity.confirmPasswordEditText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_input_password_is_different")));
                }
            } else {
                this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_password_input_invalid")));
            }
        }
    }
}
