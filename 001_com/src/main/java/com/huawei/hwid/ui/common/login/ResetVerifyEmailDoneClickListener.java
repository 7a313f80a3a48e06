/*
 * When "done" is tapped, closes the reset verification email screen with RESULT_OK, so the caller
 * sees a successful result.
 */
package com.huawei.hwid.ui.common.login;

import android.app.Activity;
import android.view.View;

class ResetVerifyEmailDoneClickListener implements View.OnClickListener {
    final RegisterResetVerifyEmailActivity activity;

    ResetVerifyEmailDoneClickListener(RegisterResetVerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
