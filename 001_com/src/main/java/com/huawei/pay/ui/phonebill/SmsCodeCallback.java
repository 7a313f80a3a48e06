/*
 * Receives SmsCodeHelper results for the phone-bill dialog and updates the fragment. onFailure
 * hides the progress and chooses a toast, a relogin or a log entry from the numeric code and the
 * server return code. onStatus handles the sent, resend-enabled, label-update and autofill
 * statuses. Autofill text is posted through the fragment's handler instead of being set directly.
 */
package com.huawei.pay.ui.phonebill;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.sms.SmsCodeListener;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

public final class SmsCodeCallback implements SmsCodeListener {
    final PhoneBillDialogFragment fragment;

    public SmsCodeCallback(PhoneBillDialogFragment phoneBillDialogFragment) {
        fragment = phoneBillDialogFragment;
    }

    @Override
    public final void onFailure(int code, BaseResult2 baseResult) {
        String returnCode = baseResult.returnCode;
        this.fragment.dismissProgress();
        Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + code, false);
        // Every failure except returnCode "900238" clears the SMS code on the shared request.
        if (!"900238".equals(returnCode)) {
            this.fragment.initParams.smsVerifyCode = null;
        }
        // Checks run in order, so the return code "client10009" is tested for any code other than
        // 3003. For example, code 29 with "client10009" shows the unobtained-SMS toast, not a
        // network message.
        if (3003 == code) {
            // For 3003, "client10007" starts a fresh login; any other return code shows the mapped
            // error message.
            if ("client10007".equals(returnCode)) {
                PayLoginHelper.relogin(this.fragment.getActivity());
            } else {
                this.fragment.showToast(ErrorMessages.getErrorMessage(this.fragment.getActivity(), baseResult));
            }
        } else if ("client10009".equals(returnCode)) {
            this.fragment.showToast(this.fragment.getResources().getString(StringResourceIds.unobtain_sms));
        } else if (29 == code) {
            // For 29, a live connectivity check decides between the no-network message and the
            // server-unavailable message.
            if (!PayUtils.isNetworkAvailable(this.fragment.getActivity())) {
                this.fragment.showToast(this.fragment.getResources().getString(StringResourceIds.no_network));
            } else {
                this.fragment.showToast(this.fragment.getResources().getString(StringResourceIds.hwpay_net_server_unavailable));
            }
        } else {
            // Codes with no branch are only logged; the user sees no toast, though the progress is
            // already dismissed.
            HwPayLog.log("requestSmsCode returnCode is not exists", 907118155, LogFormatter.format("PhoneBillSmsCodeDialogFragment.onSmsReqError", String.valueOf(code)), false);
        }
    }

    @Override
    public final void onStatus(int code, String data) {
        // Status 0 means the code was sent. Focus moves to the code field, and codeSent blocks new
        // requests until status 3001.
        if (code == 0) {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + code, false);
            this.fragment.verifyCodeInput.requestFocus();
            this.fragment.codeSent = true;
            this.fragment.verifyCodeInput.setRightTextEnable(false);
            this.fragment.dismissProgress();
        } else if (3001 == code) {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + code, false);
            this.fragment.codeSent = false;
            this.fragment.verifyCodeInput.setRightTextEnable(true);
            this.fragment.verifyCodeInput.setRightText(StringResourceIds.huaweipay_sms_code_button_again);
        } else if (3002 == code) {
            // data must parse as a long and is shown in the button label; null shows an empty
            // value.
            this.fragment.verifyCodeInput.setRightText(this.fragment.getActivity().getString(StringResourceIds.huaweipay_smscode_obtaincode, data == null ? "" : Long.valueOf(Long.parseLong(data))));
        } else if (2011 == code) {
            // For 2011, data carries code text to autofill. A null payload is ignored; otherwise
            // SmsCodeFillTask runs on the handler's thread.
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + code, false);
            if (data != null) {
                this.fragment.handler.post(new SmsCodeFillTask(this, data));
            }
        } else {
            // Other status codes are only logged.
            HwPayLog.log("CardBindDetailActivity dealDownSuccessMsg appBeans is null.", 907118155, LogFormatter.format("PhoneBillSmsCodeDialogFragment.onSmsReqSuccess", String.valueOf(code)), false);
        }
    }
}
