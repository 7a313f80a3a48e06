/*
 * Drives the resend-code countdown and fills in received verification codes on the phone
 * verification screen. Message 0 reschedules itself every 200 ms until sixty seconds have passed
 * since the activity's lastSendTime, then re-enables the resend button. Message 1 carries a code
 * in its data under "verifyCode".
 */
package com.huawei.hwid.ui.common.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hwid.core.sms.ResourceUtils;

class PhoneVerificationCountdownHandler extends Handler {
    final RegisterViaPhoneNumVerificationActivity activity;

    PhoneVerificationCountdownHandler(RegisterViaPhoneNumVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0: resend countdown tick, 1: received verification code
        switch (msg.what) {
            case 0:
                long time = System.currentTimeMillis();
                // Remaining seconds use integer division. For example, 12,500 ms after sending
                // gives 60 - 12 = 48; at 60,000 ms or later the value is zero or below and the
                // countdown ends.
                long leftTime = 60 - ((time - this.activity.lastSendTime) / 1000);
                if (leftTime > 0) {
                    this.activity.resendButton.setEnabled(false);
                    // Polling every 200 ms instead of every second keeps the displayed seconds
                    // close to the real elapsed time.
                    this.activity.countdownHandler.sendEmptyMessageDelayed(0, 200);
                    this.activity.resendButton.setText(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_count_down"), new Object[]{String.valueOf(leftTime)}));
                    break;
                }
                this.activity.resendButton.setEnabled(true);
                this.activity.resendButton.setText(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_retrieve")));
                break;
            case 1:
                String code = msg.getData().getString("verifyCode");
                // An empty or missing code leaves the field as it is.
                if (!TextUtils.isEmpty(code)) {
                    this.activity.verifyCodeEdit.setText(code);
                    // Puts the cursor after the inserted code and clears any earlier error on the
                    // field.
                    this.activity.verifyCodeEdit.setSelection(code.length());
                    this.activity.verifyCodeEdit.setError(null);
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
