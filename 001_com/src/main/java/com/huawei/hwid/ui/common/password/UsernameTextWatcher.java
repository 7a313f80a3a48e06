/*
 * Rechecks the account name on each keystroke and marks usernameInput with an error whenever
 * ValidateUtils rejects it. The before and after callbacks do nothing.
 */
package com.huawei.hwid.ui.common.password;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.ValidateUtils;

class UsernameTextWatcher implements TextWatcher {
    private final FindpwdByHwIdActivity activity;

    UsernameTextWatcher(FindpwdByHwIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This method only sets the error and never clears it, and it reads the field itself
        // rather than the CharSequence passed in.
        if (activity.usernameInput != null && !ValidateUtils.isValidUsername(activity.usernameInput.getText().toString())) {
            activity.usernameInput.setError(activity.getString(ResourceUtils.getStringId(activity, "CS_login_username_error")));
        }
    }
}
