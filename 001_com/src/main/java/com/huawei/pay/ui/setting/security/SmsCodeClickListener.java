/*
 * Handler for the resend text inside the SMS code field. It builds a PayRequest from the
 * activity's payState, asks SmsCodeHelper to send a code to activity.mobile, and shows a progress
 * message. The result comes back through activity.smsCallback.
 */
package com.huawei.pay.ui.setting.security;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.sms.SmsCodeHelper;
import com.huawei.wallet.common.device.SystemInfo;

final class SmsCodeClickListener implements EditTextWithRightText.OnRightTextClickListener {

    final VerifySmsActivity activity;

    /**
     * Constructor
     *
     * @param activity VerifySmsActivity
     */
    SmsCodeClickListener(final VerifySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        final long now = System.currentTimeMillis();
        // Clicks less than 200 ms apart are dropped.
        if (Math.abs(now - activity.lastClickTime) >= 200) {
            activity.lastClickTime = System.currentTimeMillis();
            PayRequest request = PayRequest.createForPackage(activity.mContext
                    .getPackageName());
            request.packageName = activity.payState.packageName;
            request.deviceId = activity.payState.deviceId;
            String deviceId = request.deviceId;
            // A null or empty deviceId from payState is replaced by the device's own id.
            if (deviceId == null || "".equals(deviceId)) {
                request.deviceId = SystemInfo.getDeviceId(activity.mContext);
            }
            // The helper is created once and reused by later clicks, and VerifySmsActivity
            // releases it in onDestroy.
            if (activity.smsCodeHelper == null) {
                activity.smsCodeHelper = new SmsCodeHelper(activity, activity.smsCallback);
            }
            activity.smsCodeHelper.requestSmsCode(request, activity.mobile, 0);
            activity.showProgress(activity.getString(StringResourceIds.huaweipay_sms_geting));
        }
    }
}
