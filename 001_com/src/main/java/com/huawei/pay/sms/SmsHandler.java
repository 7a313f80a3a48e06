/*
 * Receives the result of an SMS code request and advances the flow of an SmsCodeHelper held
 * weakly. Message 1000 is success: it reports status 0 with any token, asks for READ_SMS through
 * ReadSmsPermissionCallback and starts the countdown. Message 1001 is failure: it reports the
 * server result with one code when the network is available and another when it is not. Other
 * message codes are ignored.
 */
package com.huawei.pay.sms;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.permission.PermissionManager;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.api.response.verify.VerifyResponse;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

public final class SmsHandler extends Handler {
    /**
     * Weak, so a pending message does not keep the helper and its activity alive. Once the helper
     * is collected, messages are dropped.
     */
    private WeakReference<SmsCodeHelper> helperRef = null;

    public SmsHandler(SmsCodeHelper smsCodeHelper) {
        this.helperRef = new WeakReference(smsCodeHelper);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        SmsCodeHelper rxqSmsCodeHelper = this.helperRef.get();
        if (rxqSmsCodeHelper == null) {
            HwPayLog.logInfo("RxqSmsHandler handleMessage, WeakReference get rxqSmsCodeHelper null.");
            return;
        }
        BaseResult2 baseResult2;
        switch (msg.what) {
            case 1000:
                String token = null;
                // token stays null when obj is absent or not a VerifyResponse, as with the empty
                // message from startSmsCodeFlow.
                if (!(msg.obj == null || !(msg.obj instanceof VerifyResponse))) {
                    token = ((VerifyResponse) msg.obj).token;
                }
                if (rxqSmsCodeHelper.listener != null) {
                    rxqSmsCodeHelper.listener.onStatus(0, token);
                }
                if (rxqSmsCodeHelper.mActivity == null) {
                    HwPayLog.logError("SmsCodeHelper mContext is null");
                } else {
                    // The countdown below still starts even when no activity is set.
                    PermissionManager.getInstance().requestPermissions(new ReadSmsPermissionCallback(rxqSmsCodeHelper), rxqSmsCodeHelper.mActivity, "android.permission.READ_SMS");
                }
                Logger.log("hwpaysdk", "SmsCodeHelper request smsCode success,begin counting ", false);
                // Reads countDownMillis at this point, so setCountDownSeconds must be called
                // before this message arrives.
                rxqSmsCodeHelper.countDownTimer = new SmsCountDownTimer((long) rxqSmsCodeHelper.countDownMillis, new CountDownAdapter(rxqSmsCodeHelper));
                rxqSmsCodeHelper.countDownTimer.start();
                return;
            case 1001:
                // A failure without a BaseResult2 is only logged; the listener hears nothing.
                if (msg.obj == null || !(msg.obj instanceof BaseResult2)) {
                    Logger.log("hwpaysdk", "SmsCodeHelper request smsCode response fail ", false);
                    return;
                }
                baseResult2 = (BaseResult2) msg.obj;
                // The network check picks the code: 3003 when connected and 29 when not, both with
                // the same result object.
                if (PayUtils.isNetworkAvailable(rxqSmsCodeHelper.mActivity)) {
                    Logger.log("hwpaysdk", "SmsCodeHelper request smsCode fail ", false);
                    if (rxqSmsCodeHelper.listener != null) {
                        rxqSmsCodeHelper.listener.onFailure(3003, baseResult2);
                        return;
                    }
                    return;
                }
                Logger.log("hwpaysdk", "SmsCodeHelper request smsCode connection fail ", false);
                if (rxqSmsCodeHelper.listener != null) {
                    rxqSmsCodeHelper.listener.onFailure(29, baseResult2);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
