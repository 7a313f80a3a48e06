/*
 * Calls activity.submit only when activity.checkInput returns true; a failed check does nothing
 * further here.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

class VerificationNextListener implements View.OnClickListener {
    private final ResetPwdByPhoneNumberVerificationActivity activity;

    VerificationNextListener(ResetPwdByPhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkInput()) {
            activity.submit();
        }
    }
}
