/*
 * Resends the phone verification code. It stamps the send time, starts or stops the countdown
 * depending on network availability, normalises the phone number and asks the activity to send the
 * code.
 */
package com.huawei.hwid.ui.common.login;

import android.text.TextUtils;
import android.view.View;

import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;

class PhoneVerificationResendClickListener implements View.OnClickListener {
    final RegisterViaPhoneNumVerificationActivity activity;

    PhoneVerificationResendClickListener(RegisterViaPhoneNumVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stamped before the countdown starts, because the countdown handler measures its sixty
        // seconds from this value.
        this.activity.lastSendTime = System.currentTimeMillis();
        if (AccountUtils.isNetworkAvailable(this.activity)) {
            this.activity.countdownHandler.sendEmptyMessageDelayed(0, 0);
        } else {
            this.activity.resendButton.setEnabled(true);
            this.activity.resendButton.setText(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_retrieve")));
            this.activity.countdownHandler.removeMessages(0);
        }
        // Rewrites every "+" as "00" and stores the result back on the activity; for example,
        // "+8612345" becomes "008612345". Empty numbers and numbers without "+" are left alone.
        if (!(TextUtils.isEmpty(this.activity.phoneNumber) || !this.activity.phoneNumber.contains("+"))) {
            this.activity.phoneNumber = this.activity.phoneNumber.replace("+", "00");
        }
        // The code is sent whether or not a network was found.
        RegisterViaPhoneNumVerificationActivity.sendVerificationCode(this.activity, this.activity.phoneNumber);
    }
}
