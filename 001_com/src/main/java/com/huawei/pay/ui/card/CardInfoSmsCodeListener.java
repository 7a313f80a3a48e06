/*
 * Turns the results of an SMS code request into changes on the card info screen. onFailure closes
 * the progress view and, based on the status and return code, shows a relogin, an alert or a
 * no-network toast. onStatus drives the normal flow: status 0 locks the inputs and stores the bind
 * token, 3001 re-enables resending, 3002 updates the countdown label and 2011 shows a message.
 * Both act only through fields and methods of the shared CardInfoBaseActivity.
 */
package com.huawei.pay.ui.card;

import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.sms.SmsCodeListener;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.wallet.common.log.Logger;

public final class CardInfoSmsCodeListener implements SmsCodeListener {
    final CardInfoBaseActivity activity;

    public CardInfoSmsCodeListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int smsStatus, BaseResult2 result) {
        // result must be non-null, because its returnCode is read before any status check.
        String returnCode = result.returnCode;
        Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + smsStatus, false);
        // Any return code other than 900238, null included, clears the stored SMS verify code;
        // 900238 keeps it.
        if (!"900238".equals(returnCode)) {
            this.activity.initParams.smsVerifyCode = null;
        }
        if (3003 == smsStatus) {
            this.activity.dismissProgress();
            // The inputs are re-enabled and the agreement is required again only for return codes
            // accepted by isInvalidClientId.
            if (CardInfoBaseActivity.isInvalidClientId(returnCode)) {
                this.activity.setInputsEnabled(true);
                this.activity.needAgreement = true;
            }
            // client10007 sends the user to log in again, client10009 gets the unobtain_sms alert,
            // and any other code gets the message ErrorMessages builds from the result.
            if ("client10007".equals(returnCode)) {
                PayLoginHelper.relogin(this.activity);
            } else if ("client10009".equals(returnCode)) {
                this.activity.showAlertDialog(2, this.activity.getResources().getString(
                        StringResourceIds.unobtain_sms), this.activity.getResources().getString(StringResourceIds.confirm), "", true);
            } else {
                this.activity.showAlertDialog(1, ErrorMessages.getErrorMessage(this.activity.mContext, result), this.activity.getResources().getString(
                        StringResourceIds.confirm), "", true);
            }
        } else if (29 == smsStatus) {
            this.activity.dismissProgress();
            // Status 29 shows the server-busy alert only when a network is present; with no
            // network it shows just a toast.
            if (PayUtils.isNetworkAvailable(this.activity)) {
                this.activity.showAlertDialog(2, this.activity.getResources().getString(
                        StringResourceIds.server_busy), this.activity.getResources().getString(StringResourceIds.confirm), "", true);
            } else {
                ToastUtil.showToast(this.activity, StringResourceIds.no_network);
            }
        } else {
            // Statuses other than 3003 and 29 are only logged, and the progress view stays open.
            HwPayLog.logError("requestSmsCode returnCode is not exists");
        }
    }

    @Override
    public final void onStatus(int smsStatus, String data) {
        // Status 0 locks the card inputs, drops any earlier SMS verify code and clears
        // needAgreement. needAgreement is set again only by a later 3001, or by a 3003 failure
        // whose return code isInvalidClientId accepts.
        if (0 == smsStatus) {
            this.activity.initParams.smsVerifyCode = null;
            this.activity.setInputsEnabled(false);
            this.activity.needAgreement = false;
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + smsStatus, false);
            // An empty data string keeps the previous bindToken instead of erasing it.
            if (!TextUtils.isEmpty(data)) {
                this.activity.bindToken = data;
            }
            this.activity.dismissProgress();
            // The resend text stays disabled until status 3001 enables it again.
            this.activity.rightTextEnabled = false;
            this.activity.smsCodeEdit.requestFocus();
            this.activity.setSmsRightTextEnable(this.activity.rightTextEnabled);
            this.activity.updateNextButton();
        } else if (3001 == smsStatus) {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + smsStatus, false);
            // Status 3001 swaps the label to the send-again text and unlocks both the resend
            // action and the card inputs.
            this.activity.smsCodeEdit.setRightText(StringResourceIds.huaweipay_sms_code_button_again);
            this.activity.rightTextEnabled = true;
            this.activity.setSmsRightTextEnable(this.activity.rightTextEnabled);
            this.activity.needAgreement = true;
            this.activity.setInputsEnabled(true);
        } else if (3002 == smsStatus) {
            // For 3002 data must be null or a decimal number, or parseLong throws. A null
            // value is formatted as "".
            final Object countdownText = this.activity.getResources().getString(StringResourceIds.huaweipay_smscode_obtaincode,
                    data == null ? "" : Long.valueOf(Long.parseLong(data)));
            this.activity.smsCodeEdit.setRightText((String)countdownText);
            // 3002 sets only the field and the label text; setSmsRightTextEnable is not called
            // here, so the view's enabled state stays as it was.
            this.activity.rightTextEnabled = false;
        } else if (2011 == smsStatus) {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= " + smsStatus, false);
            String message = data == null ? "" : data;
            this.activity.showMessage(message);
        } else {
            HwPayLog.logError("requestSmsCode returnCode is not exists");
        }
    }
}
