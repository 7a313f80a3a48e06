/*
 * Validates the watched password field on every edit and keeps the mismatch error on the
 * activity's confirmPasswordInput in step with it. After the inherited checkLength runs, the text
 * is checked for allowed content and then for a minimum length of six. The two fields are compared
 * only when both hold six or more characters.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.ui.common.inputcheck.PasswordValidator;

class ConfirmPasswordWatcher extends PasswordValidator {
    private final ResetPwdByPhoneNumberActivity activity;

    ConfirmPasswordWatcher(ResetPwdByPhoneNumberActivity activity, Context context, EditText editText) {
        super(context, editText);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        checkLength(editable);
        if (this.editText != null) {
            if (ValidateUtils.isValidPassword(new String[]{this.editText.getText().toString()})) {
                // Zero length is left out here, so an emptied field falls through to the next
                // branch and has its error cleared instead of being called too short.
                if (this.editText.length() < 6 && this.editText.length() > 0) {
                    this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_password_too_short")));
                } else if (this.editText.length() < 6 || this.activity.confirmPasswordInput.length() < 6 || this.editText.getText().toString().equals(this.activity.confirmPasswordInput.getText().toString())) {
                    this.editText.setError((CharSequence) null);
                    // Only the confirm field's mismatch message is removed; any other error it
                    // shows stays.
                    if (!TextUtils.isEmpty(this.activity.confirmPasswordInput.getError()) && this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_input_password_is_different")).equals(this.activity.confirmPasswordInput.getError().toString())) {
                        this.activity.confirmPasswordInput.setError((CharSequence) null);
                    }
                } else {
                    // Example: watched "abcdef" and confirm "abcdeg" are both six long but differ,
                    // so the mismatch error lands on the confirm field, not this one.
                    this.activity.confirmPasswordInput.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_input_password_is_different")));
                }
            } else {
                this.editText.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_password_input_invalid")));
            }
        }
    }
}
