/*
 * Turns numbered messages posted to this Handler into single steps of the card unbind, SMS code
 * and pay flows, and delegates each step to the BankPayController it was built with. Every branch
 * reads or writes that controller's shared fields (payContext, activity, closeButton, utilHelper,
 * bankEntity, isLogin) and ends in a return, so one message drives exactly one step. A progress
 * dialog opened by one message is closed by a later one through the same dialog helper, so the
 * order in which results arrive decides what the user sees. Codes outside the handled set fall to
 * the default branch and are ignored.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.util.SmsCodeTimer;

final class BankBindHandler extends Handler {
    /**
     * Controller whose fields and methods every branch uses; set once in the constructor.
     */
    final BankPayController owner;

    BankBindHandler(BankPayController bankPayController) {
        super();
        this.owner = bankPayController;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that created this
     * handler, so the dialog, toast and button calls below run on that thread.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Unbind result: the calling PID is logged, then the whole message, obj included, goes
            // to handleUnbindResult.
            case 2000:
                PayUtils.logDebug(owner.tag, "BankAccountBindUI payEvent PID" + owner.payContext.sdkConfig.getCallingPid());
                owner.handleUnbindResult(message);
                return;
            // Both failure codes close the open dialog first. 2001 then shows a long toast. 54001
            // picks its message by connectivity: the sign-fail text when a network is available,
            // otherwise the connect-fail dialog with a null second argument.
            case 2001:
            case 54001:
                owner.payContext.sdkConfig.getDialogHelper().dismissDialog();
                if (2001 == message.what) {
                    Toast.makeText(owner.activity, R.string.huaweipay_unbind_fail, Toast.LENGTH_LONG).show();
                    return;
                } else if (PayUtils.isNetworkAvailable(owner.activity)) {
                    owner.payContext.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, owner.activity);
                    return;
                } else {
                    owner.payContext.sdkConfig.getDialogHelper().showConnectFailDialog(owner.activity, null);
                    return;
                }
            // The progress dialog opens before startUnbind, so it is already showing while the
            // unbind runs. obj is turned into the card id with toString. With a null obj only the
            // dialog is shown and no unbind starts.
            case 2002:
                owner.payContext.sdkConfig.getDialogHelper().showProgressDialog(owner.activity, R.string.huaweipay_unbinding, false);
                Object cardId = message.obj;
                if (cardId != null) {
                    owner.startUnbind(cardId.toString());
                    return;
                }
                return;
            // Posted by SmsRequestClickListener. Any earlier dialog is closed before the
            // code-fetching progress dialog opens, and only then is the code requested.
            case 2003:
                owner.payContext.sdkConfig.getDialogHelper().dismissDialog();
                owner.payContext.sdkConfig.getDialogHelper().showProgressDialog(owner.activity, R.string.huaweipay_sms_geting, true);
                owner.requestSmsCode();
                return;
            // Closes the fetching dialog opened by 2003 before the result message is handled.
            case 2004:
                owner.payContext.sdkConfig.getDialogHelper().dismissDialog();
                PayUtils.logError(owner.tag, "BANK_SMS_SERVER_SUCCESS  " + message.obj);
                owner.handleSmsCodeResult(message);
                return;
            // Each run builds a new SmsCodeTimer on closeButton, replaces the one held in
            // utilHelper and starts it. The SMS observer is registered only after the timer has
            // started.
            case 2005:
                // Disable the SMS button while the resend countdown runs
                owner.closeButton.setBackgroundResource(R.drawable.hwpay_default_disabled);
                owner.closeButton.setId(1010);
                owner.closeButton.setEnabled(false);
                Button button = owner.closeButton;
                int parseColor = Color.parseColor("#b6b6b6");
                button.setTextColor(parseColor);
                owner.utilHelper = new SmsCodeTimer(owner.activity, owner.closeButton);
                owner.utilHelper.start();
                owner.registerSmsObserver();
                return;
            // SMS request failed: closes the fetching dialog, logs obj and shows the
            // environment-failure text.
            case 2006:
                owner.payContext.sdkConfig.getDialogHelper().dismissDialog();
                PayUtils.logError(owner.tag, "BANK_SMS_SERVER_FAIL " + message.obj);
                owner.payContext.sdkConfig.getDialogHelper().showMessage(R.string.sms_env_fail, owner.activity);
                return;
            case 2011:
                // obj must be a String, or the cast throws ClassCastException; a null obj is
                // passed on to fillSmsCode as null.
                String smsCode = (String) message.obj;
                PayUtils.logError(owner.tag, "BANK_SMS_VERIFY_OK " + smsCode);
                owner.fillSmsCode(smsCode);
                return;
            // The dialog is closed only when isLogin is false. A null obj ends the step with no
            // further action.
            case 54000:
                if (!owner.isLogin) {
                    owner.payContext.sdkConfig.getDialogHelper().dismissDialog();
                }
                if (message.obj != null) {
                    // The parsed channel chooses the outcome: "invalid_bindid" shows the 900215
                    // text, an empty result shows the sign-fail text, and any other value is
                    // stored on bankEntity before paying.
                    String parseChannelFromResponse = PayUtils.parseChannelFromResponse((String) message.obj);
                    if ("invalid_bindid".equals(parseChannelFromResponse)) {
                        owner.payContext.sdkConfig.getDialogHelper().showMessage(R.string.returnCode900215, owner.activity);
                        return;
                    } else if (TextUtils.isEmpty(parseChannelFromResponse)) {
                        owner.payContext.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, owner.activity);
                        return;
                    } else {
                        owner.bankEntity.setChannel(parseChannelFromResponse);
                        BindCancelCallback bindCancelCallback = new BindCancelCallback(this);
                        // Example: channel "UnionPay" calls startPay even when isLogin is true.
                        // Any other channel calls submitPay(null) when logged in and startPay when
                        // logged out.
                        if ("UnionPay".equals(owner.bankEntity.getChannel())) {
                            owner.startPay(bindCancelCallback);
                            return;
                        } else if (owner.isLogin) {
                            owner.submitPay(null);
                            return;
                        } else {
                            owner.startPay(bindCancelCallback);
                            return;
                        }
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
