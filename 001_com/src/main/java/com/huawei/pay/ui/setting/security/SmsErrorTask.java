/*
 * Runnable posted to the UI thread by SmsCodeCallback.onFailure that turns a failed SMS code
 * request into user feedback. It branches first on the int returnCode, then on the string
 * errorCode taken from the response. Code 3003 shows the server's error message, 29 shows a
 * no-network or server-unavailable toast, "client10009" shows the cannot-obtain-SMS toast, and
 * anything else is only logged.
 */
package com.huawei.pay.ui.setting.security;

import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

final class SmsErrorTask implements Runnable {

    /**
     * 校验码请求失败
     *
     * @param owner
     *            SmsCodeCallback
     * @param returnCode
     *            int
     * @param response
     *            BaseResult2
     * @param errorCode
     *            String
     */

    SmsErrorTask(final SmsCodeCallback owner, final int returnCode,
                 final BaseResult2 response, final String errorCode) {
        this.owner = owner;
        this.returnCode = returnCode;
        this.response = response;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        Logger.d("hwpaysdk",
                "smsCodeHelper callback returnCode= " + returnCode, false);
        String errorMsg;
        // The int code takes priority: returnCode 29 with errorCode "client10009" takes the
        // network branch.
        if (3003 == returnCode) {
            owner.activity.dismissProgress();
            errorMsg = ErrorMessages
                    .getErrorMessage(owner.activity.mContext, response);
            // An empty message from ErrorMessages produces no toast, though the progress has
            // already been dismissed.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showToastMessage(owner.activity, errorMsg);
            }
        } else if (29 == returnCode) {
            owner.activity.dismissProgress();
            // The network state decides the wording: offline gives no_network, and online gives
            // hwpay_net_server_unavailable.
            if (!PayUtils.isNetworkAvailable(owner.activity)) {
                ToastUtil
                        .showToastMessage(owner.activity, owner.activity
                                .getResources().getString(
                                        StringResourceIds.no_network));
            } else {
                ToastUtil
                        .showToastMessage(
                                owner.activity,
                                owner.activity
                                        .getResources()
                                        .getString(
                                        		StringResourceIds.hwpay_net_server_unavailable));
            }
        } else if ("client10009".equals(errorCode)) {
            // Only the 3003 and 29 branches dismiss the progress; this branch and the logging
            // branch leave it showing.
            ToastUtil.showToastMessage(owner.activity, owner.activity
                    .getResources().getString(StringResourceIds.unobtain_sms));
        } else {
            // Logs the unknown code with id 907118155, along with the method label and the
            // returnCode.
            HwPayLog.log("requestSmsCode returnCode is not exists", 907118155,
                    LogFormatter.format(
                            "VerifySmsActivity.onSmsReqError",
                            "" + returnCode), false);
        }
    }

    final SmsCodeCallback owner;

    final int returnCode;

    final BaseResult2 response;

    final String errorCode;
}
