/*
 * On "next", validates the phone verification input. Only if it passes does it build a new
 * register request for the activity's phone number and start it.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

import com.huawei.hwid.core.datatype.RegisterRequest;

class PhoneVerificationNextClickListener implements View.OnClickListener {
    final RegisterViaPhoneNumVerificationActivity activity;

    PhoneVerificationNextClickListener(RegisterViaPhoneNumVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.checkInput()) {
            // Replaces any request the activity already holds.
            this.activity.registerRequest = new RegisterRequest(this.activity, "3", this.activity.phoneNumber);
            this.activity.startRegisterRequest();
        }
    }
}
