/*
 * Routes the back button on the phone verification screen to the activity's own back handling, so
 * both exits behave alike.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class PhoneVerificationBackClickListener implements View.OnClickListener {
    final RegisterViaPhoneNumVerificationActivity activity;

    PhoneVerificationBackClickListener(RegisterViaPhoneNumVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
