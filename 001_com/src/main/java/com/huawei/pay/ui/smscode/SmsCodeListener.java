/*
 * Host activity callbacks for SmsCodeDialogFragment: request failure, dismissal and a submitted
 * code.
 */
package com.huawei.pay.ui.smscode;

public interface SmsCodeListener
{
    public abstract void onSmsCodeRequestFailed(int smsCodeMode);

    public abstract void onDialogDismissed();

    public abstract void onSubmitVerifyCode(int smsCodeMode, String verifyCode);
}
