/*
 * Validates and tidies the email field on the email registration screen. It supplies the email
 * error message to EditTextValidator and checks the text when the field loses focus. As the user
 * types, it strips leading spaces, feeds the trimmed text to the field's suggestion list and
 * clears the error.
 */
package com.huawei.hwid.ui.common.login;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.hwid.core.sms.ValidateUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.inputcheck.EditTextValidator;

class RegisterViaEmailTextWatcher extends EditTextValidator {
    final RegisterViaEmailActivity activity;

    RegisterViaEmailTextWatcher(RegisterViaEmailActivity activity, EditText editText) {
        super(editText);
        this.activity = activity;
    }

    @Override
    public String getErrorMessage() {
        return this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_email_address_error"));
    }

    @Override
    public void onFocusStateChanged(View v, boolean hasFocus) {
        // Runs only when the field loses focus with non-empty text. The user-name check runs
        // first, so text that fails it shows the user-name error instead of the email one.
        if (!hasFocus && this.activity.emailEdit != null && this.activity.emailEdit.getText() != null && this.activity.emailEdit.getText().length() != 0) {
            if (!ValidateUtils.isValidUsername(this.activity.emailEdit.getText().toString())) {
                this.activity.emailEdit.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_username_error")));
            } else if (!ValidateUtils.isValidEmail(this.activity.emailEdit.getText().toString())) {
                this.activity.emailEdit.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_email_address_error")));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null && editable.toString() != null && editable.toString().startsWith(" ") && editable.toString().trim() != null && editable.toString().trim().length() > 0 && this.activity.emailEdit != null) {
            this.activity.emailEdit.setText(editable.toString().trim());
            this.activity.emailEdit.setSelection(editable.toString().trim().length());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Suggestions are updated only for text with non-space content.
        if (!(TextUtils.isEmpty(s) || s.toString() == null || s.toString().trim().length() <= 0 || this.activity.emailEdit == null)) {
            this.activity.emailEdit.updateSuggestions(s.toString().trim());
        }
        // Any edit clears the field's error.
        this.activity.emailEdit.setError(null);
    }
}
