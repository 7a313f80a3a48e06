/*
 * Restarts the resend countdown. It records the send time that CountDownHandler measures from, and
 * starts the tick only when a network is available. Offline, it unlocks the button and cancels any
 * pending ticks instead.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

import com.huawei.hwid.core.encrypt.EncryptUtil;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.LogUtil;

class ResendCodeClickListener implements View.OnClickListener {
    private final ResetPwdByPhoneNumberVerificationActivity activity;

    ResendCodeClickListener(ResetPwdByPhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(activity.logTag, "mPhone: " + EncryptUtil.mask(activity.phoneNumber));
        activity.lastSendTime = System.currentTimeMillis();
        if (AccountUtils.isNetworkAvailable(activity)) {
            // A zero delay queues the first tick right away; each later tick reposts itself.
            activity.countDownHandler.sendEmptyMessageDelayed(2, 0);
        } else {
            activity.resendButton.setEnabled(true);
            activity.resendButton.setText(activity.getString(ResourceUtils.getStringId(activity, "CS_retrieve")));
            activity.countDownHandler.removeMessages(2);
        }
        activity.updateViews();
    }
}
