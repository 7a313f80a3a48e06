/*
 * Drives the SMS-code step of a bank payment as a chain of messages on the page's smsHandler.
 * Message 2002 shows a progress dialog and starts a ServiceRequestThread for the "smscode"
 * service, whose results come back as 2003 or 2004. A 2003 whose JSON returnCode is "0" posts
 * 2001, which locks the send button, starts the countdown timer and registers the SMS watcher.
 * Message 2005 submits the payment or starts polling, and 2011 carries a received code into the
 * input. Shared state lives on the BankSmsPage it was built with.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.sms.SmsCodeWatcher;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.util.SmsCodeTimer;

import org.json.JSONObject;

final class BankSmsHandler extends Handler {

    final BankSmsPage page;

    BankSmsHandler(BankSmsPage bankSmsPage) {
        this.page = bankSmsPage;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1008:
                page.payConfig.sdkConfig.getInputField()
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 2002:
                // 客户端获取短信验证码，提示用户短信已经下发
                // 如果进度条已经展示则不在生成进度条
                Dialog d = page.payConfig.sdkConfig.getDialogHelper().getDialog();
                // Any dialog still showing stops the request, so a 2002 sent while an earlier
                // progress dialog is up starts no second thread.
                if (null == d || !d.isShowing()) {
                    page.payConfig.sdkConfig.getDialogHelper().showProgressDialog(page.hostActivity, R.string.huaweipay_sms_geting, true);
                    // 获取短信提交服务器
                    PayEntity payEntity = new PayEntity();
                    payEntity.setServerServiceName("smscode");
                    payEntity.setEnvironment(page.payConfig.getEnvironment());
                    payEntity.setBankPayEntity(page.bankPayEntity);
                    payEntity.setTime(PayUtils.getTimestamp());
                    payEntity.setUserId(page.payConfig.getUserId());
                    payEntity.setRequestId(page.payConfig.getRequestId());
                    String token = page.payConfig.sdkConfig.getHuaweiSDKKey();
                    // The two codes passed here are the ones handled below as server success
                    // (2003) and failure (2004), and they are delivered to page.smsHandler.
                    ServiceRequestThread serviceRequestThread = new ServiceRequestThread(
                            payEntity, token, page.smsHandler,
                            2003,
                            2004);
                    serviceRequestThread.start();
                }
                break;
            case 2003:
                // The progress dialog is closed before parsing, so it is gone even when the reply
                // is not valid JSON or lacks returnCode. In that case the exception is only
                // printed and the user sees no message.
                page.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                PayUtils.logError(BankSmsPage.TAG, "BANK_SMS_SERVER_SUCCESS  " + msg.obj);
                try {
                    JSONObject smsCodeResult = new JSONObject(msg.obj.toString());
                    // returnCode "0" goes on to 2001, "10" and "3" each have their own message,
                    // and every other value falls to returnCode30099des.
                    String returnCode = smsCodeResult.getString("returnCode");
                    if ("0".equals(returnCode)) { // 短信获取成功
                        page.smsHandler
                                .sendEmptyMessage(2001);
                    } else if ("10".equals(returnCode)) {
                        page.payConfig.sdkConfig.getDialogHelper()
                                .showMessage(R.string.returnCode10des, page.hostActivity);
                    } else if ("3".equals(returnCode)) {
                        page.payConfig.sdkConfig.getDialogHelper()
                                .showMessage(R.string.returnCodeSms3des, page.hostActivity);
                    } else {
                        page.payConfig.sdkConfig.getDialogHelper()
                                .showMessage(R.string.returnCode30099des, page.hostActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2004:
                page.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                PayUtils.logError(BankSmsPage.TAG, "BANK_SMS_SERVER_FAIL " + msg.obj);
                // 获取短信失败
                page.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.sms_env_fail, page.hostActivity);
                break;
            case 2001:
                // 开始计时
                Button sButton = page.smsButton;
                // The button is disabled and greyed before the timer starts; refreshButtons does
                // not re-enable it while its label contains a digit.
                sButton.setBackgroundResource(R.drawable.hwpay_default_disabled);
                sButton.setEnabled(false);
                sButton.setId(1010);
                sButton.setTextColor(Color.parseColor("#b6b6b6"));
                page.buttonTimer = new SmsCodeTimer(page.hostActivity, sButton);
                page.buttonTimer.start();
                // The watcher is created once and reused, so a later 2001 registers the same
                // instance again rather than building a new one; the page's cancelCountDown
                // unregisters it.
                if (null == page.countDown) {
                    page.countDown = new SmsCodeWatcher(page.hostActivity,
                            page.smsHandler);
                }
                // 注册短信监听
                page.countDown.register();
                break;
            case 2005:
                // 用户短信验证成功，点击提交
                Dialog dialog = page.payConfig.sdkConfig.getDialogHelper().getDialog();
                // As with 2002, a showing dialog blocks a second submit; the callback built here
                // reports a server error on the SMS field through isReady.
                if (null == dialog || !dialog.isShowing()) {
                    BankPayDialogCallback buttonMessage = new BankPayDialogCallback(this);

                    // A null payEvent or any payTarget other than 3 takes the pay path, where
                    // startCatalogPay gets bindFlag as the string "true" or "false". payTarget 3
                    // shows the huaweipay_unbind_card_ing progress and calls startPolling instead.
                    if (page.payConfig.sdkConfig.payEvent == null || page.payConfig.sdkConfig.payEvent.getPayTarget() != 3) {
                        page.payConfig.sdkConfig.getDialogHelper()
                                .showProgressDialog(page.hostActivity, R.string.huaweipay_bank_paying, false);
                        page.startCatalogPay(page.bindFlag + "", buttonMessage);
                    } else {
                        page.payConfig.sdkConfig.getDialogHelper()
                                .showProgressDialog(page.hostActivity, R.string.huaweipay_unbind_card_ing, false);
                        page.startPolling(buttonMessage);
                    }
                }

                break;
            // Listed before case 2011, but switch order does not affect matching, and its break
            // keeps it from running into 2011.
            default:
                PayUtils.logDebug(BankSmsPage.TAG, "bankSmsPageHandler default");
                break;
            case 2011:
                String code = (String) msg.obj;
                PayUtils.logError(BankSmsPage.TAG, "BANK_SMS_VERIFY_OK");

                // The received code is written only if it is non-empty, differs from what the
                // field already holds, and no dialog is showing; for example, code "123456" with
                // the field already "123456" is skipped.
                if (!TextUtils.isEmpty(code) && !code.equals(page.smsEdit.getText().toString())) {
                    if (null == page.payConfig.sdkConfig.getDialogHelper().getDialog()
                            || !page.payConfig.sdkConfig.getDialogHelper().getDialog().isShowing()) {
                        // 将短信验证码自动填入输入框中。
                        page.smsEdit.setText(code);
                    }
                }
                break;
        }
    }
}
