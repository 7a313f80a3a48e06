/*
 * Back button of the quick reset screen. A tap closes the screen with a failure result and no
 * data, so nothing reaches the caller.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

class QuickResetBackClickListener implements View.OnClickListener {
    private final QuickResetPasswordActivity activity;

    QuickResetBackClickListener(QuickResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult(false, null);
    }
}
