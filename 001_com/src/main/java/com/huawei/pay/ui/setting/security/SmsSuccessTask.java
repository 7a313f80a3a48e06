/*
 * Runnable posted to the UI thread by SmsCodeCallback.onStatus that updates the SMS code field for
 * each status code. Code 0 dismisses the progress, focuses the field and disables the resend text.
 * Code 3001 re-enables resend with the "again" label. Code 3002 puts a number from message into
 * the resend label. Code 2011 fills in a received code. Other codes are logged.
 */
package com.huawei.pay.ui.setting.security;

import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

final class SmsSuccessTask implements Runnable {

    /**
     * Constructor
     *
     * @param owner      SmsCodeCallback
     * @param returnCode int
     * @param returnDesc String
     */
    SmsSuccessTask(final SmsCodeCallback owner, final int returnCode,
                   final String returnDesc) {
        this.owner = owner;
        this.returnCode = returnCode;
        this.message = returnDesc;
    }

    @Override
    public final void run() {
        if (0 == returnCode) {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= "
                    + returnCode, false);
            owner.activity.dismissProgress();
            owner.activity.smsCodeEdit.requestFocus();
            owner.activity.smsCodeEdit.setRightTextEnable(false);
        } else if (3001 == returnCode) {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= "
                    + returnCode, false);
            owner.activity.smsCodeEdit
                    .setRightText(StringResourceIds.huaweipay_sms_code_button_again);
            owner.activity.smsCodeEdit.setRightTextEnable(true);
        } else if (3002 == returnCode) {
            // message must be a decimal number or null: "30" becomes the format argument 30, null
            // becomes "", and non-numeric text throws NumberFormatException.
            owner.activity.smsCodeEdit.setRightText(owner.activity.getResources()
                    .getString(StringResourceIds.huaweipay_smscode_obtaincode,
                            message == null ? "" : Long.valueOf(Long.parseLong(message))));
        } else if (2011 == returnCode) {
            Logger.d("hwpaysdk", "smsCodeHelper callback returnCode= "
                    + returnCode, false);
            String smsCode = message;
            // A null code is treated as empty and changes nothing.
            if (smsCode == null) {
                smsCode = "";
            }
            // The field is rewritten only when the code differs. For example, "123456" replaces
            // "12", but an equal value is left alone so the text watcher doesn't fire again.
            if ((!TextUtils.isEmpty(smsCode))
                    && (!smsCode.equals(owner.activity.smsCodeEdit.getText()
                    .toString()))) {
                owner.activity.smsCodeEdit.setText(smsCode);
                // An error left from a failed verification is cleared once a new code is filled
                // in.
                if (owner.activity.smsCodeEdit.getError() != null) {
                    owner.activity.smsCodeEdit.setError(null);
                }
            }
        } else {
            HwPayLog.log("requestSmsCode returnCode is not exists", 907118155,
                    LogFormatter.format(
                            "VerifySmsActivity.onSmsReqSuccess",
                            "" + returnCode), false);
        }
    }

    final SmsCodeCallback owner;

    final int returnCode;

    final String message;
}
