/*
 * Starts quick registration only after the activity has accepted the user's input.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class QuickRegisterSubmitListener implements View.OnClickListener {
    final QuickRegisterActivity activity;

    QuickRegisterSubmitListener(QuickRegisterActivity quickRegisterActivity) {
        this.activity = quickRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        // If the input is invalid, nothing is sent.
        if (this.activity.isInputValid()) {
            this.activity.startQuickRegister();
        }
    }
}
