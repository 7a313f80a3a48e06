/*
 * Drives the verification screen's controls from messages. Message 1 fills a received code into
 * verifyCodeEdit. Message 2 is a self-repeating tick that keeps the resend button locked and shows
 * a seconds countdown until sixty seconds have passed since activity.lastSendTime.
 */
package com.huawei.hwid.ui.common.password;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hwid.core.sms.ResourceUtils;

class CountDownHandler extends Handler {
    private final ResetPwdByPhoneNumberVerificationActivity activity;

    CountDownHandler(ResetPwdByPhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String code;
        switch (msg.what) {
            // 1: a verification code was received and is filled in
            case 1:
                code = msg.getData().getString("verifyCode");
                // An empty or missing code leaves the field untouched.
                if (!TextUtils.isEmpty(code)) {
                    activity.verifyCodeEdit.setText(code);
                    activity.verifyCodeEdit.setSelection(code.length());
                    activity.verifyCodeEdit.setError((CharSequence) null);
                    break;
                }
                break;
            // 2: countdown tick of the 60 second resend lock
            case 2:
                long delMillisecond = System.currentTimeMillis() - activity.lastSendTime;
                // Integer division floors the elapsed time; for example, 12,500 ms elapsed gives
                // 12 s, so 48 remain.
                long remainTime = 60 - (delMillisecond / 1000);
                if (remainTime <= 0) {
                    activity.resendButton.setEnabled(true);
                    activity.resendButton.setText(activity.getString(ResourceUtils.getStringId(activity, "CS_retrieve")));
                    break;
                }
                activity.resendButton.setEnabled(false);
                // Each tick reposts itself after 200 ms, so the label refreshes several times a
                // second. The chain stops when remainTime reaches zero or the pending message is
                // removed.
                activity.countDownHandler.sendEmptyMessageDelayed(2, 200);
                activity.resendButton.setText(activity.getString(ResourceUtils.getStringId(activity, "CS_count_down"), new Object[]{String.valueOf(remainTime)}));
                break;
        }
        super.handleMessage(msg);
    }
}
