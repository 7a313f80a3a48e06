/*
 * Turns the messages of one AlipayPayment into its next step, on the thread whose looper this
 * handler is bound to. Message 1 carries the raw result string from the payment app and hands it
 * to handleAlipayResult. Messages 5 and 6, the codes the payment gives its report request thread,
 * end the flow. Each branch reads the owner's package-private fields (status, payCode, orderId,
 * amount, time, reportTitleRes), so those fields must be set before 5 or 6 arrives. The ending
 * branches either fill a PayResult for a calling process or set a result Intent on the owner's
 * activity and finish it.
 */
package com.huawei.cloudplus.biz.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.BankPayHolder;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

final class AlipayHandler extends Handler {

    /**
     * The payment whose fields every branch reads and whose flow this handler continues.
     */
    final AlipayPayment owner;

    AlipayHandler(AlipayPayment alipaypayment) {
        this.owner = alipaypayment;
    }

    @Override
    public final void handleMessage(Message message) {
        // obj is cast before the switch, so every message sent to this handler must carry a String
        // or null in obj, or the cast throws ClassCastException.
        String resultInfo = (String) message.obj;
        PayUtils
                .logError("AliPay.java\u4E2D\u7684mHandler", (new StringBuilder(
                        "msg.obj=============")).append(" ").append(resultInfo)
                        .toString());
        PayUtils.logError(
                "AliPay.java\u4E2D\u7684mHandler",
                (new StringBuilder("msg.what=============")).append(" ")
                        .append(message.what).toString());
        switch (message.what) {
            default:
                PayUtils.logDebug("", "AliPay default");
                break;

            case 1: // '\001'
                // Resets the page style and dismisses any progress dialog before the result is
                // parsed, because handleAlipayResult may open its own report dialog.
                owner.payInfo.pageStyle = PageType.DEFAULT_PAGE;
                owner.payInfo.sdkConfig.getDialogHelper().dismissDialog();
                PayUtils.logError(
                        AlipayPayment.TAG,
                        (new StringBuilder(
                                "(\uFF08resultStatus\u4E3A6001\uFF1A\u7528\u6237\u4E2D\u9014\u53D6\u6D88\u4E86\u652F\u4ED8\u64CD\u4F5C\uFF09(9000\u4EE3\u8868\u6210\u529F))::"))
                                .append("").append(resultInfo).toString());
                owner.handleAlipayResult(resultInfo);
                break;

            case 5: // '\005'
                Bundle data = new Bundle();
                // returnCode starts at -1, becomes 0 when status is success, and any non-empty
                // payCode overrides both: success with an empty payCode gives 0, while ERROR with
                // payCode 4000 gives 4000.
                String returnCode = "-1";
                if ("success".equals(owner.status))
                    returnCode = "0";
                if (!TextUtils.isEmpty(owner.payCode))
                    returnCode = owner.payCode;
                data.putString("returnCode", returnCode);
                data.putString("userName", owner.payInfo.getUserName());
                data.putString("orderID", owner.orderId);
                data.putString("amount", owner.amount);
                data.putString("errMsg", owner.status);
                data.putString("time", owner.time);
                data.putString("requestId", owner.payInfo.getRequestId());
                // The message object is stored as the sign here and in the PayResult below; when
                // case 6 re-sends a success, this value is the literal success.
                data.putString("sign", (String) message.obj);
                owner.payInfo.sdkConfig.getDialogHelper().dismissDialog();
                PayEventDispatcher.dispatchCloudEvent(owner.activity,
                        new BankPayHolder(owner.payInfo.sdkConfig.payEvent));
                // A calling process id together with the report title that reportPayResult assigns
                // on its first call routes the result through PayResult; the early return skips
                // both the Intent path and super.handleMessage.
                if (owner.payInfo.sdkConfig.getCallingPid() != null
                        && owner.reportTitleRes == R.string.huaweipay_report) {
                    PayResult payresult = new PayResult(owner.activity,
                            owner.payInfo.sdkConfig.getCallingPid(),
                            owner.payInfo.getUserName(), owner.payInfo.getRequestId(),
                            owner.payInfo.getAmount(), owner.time);
                    payresult.setReturnCode(returnCode);
                    payresult.setOrderId(owner.orderId);
                    payresult.setSign((String) message.obj);
                    payresult.setErrMsg(owner.status);
                    payresult.finishWithResult();
                    return;
                }
                Intent intent = new Intent();
                PayUtils.logError("", (new StringBuilder("returnCode \uFF1A ")).append(returnCode)
                        .toString());
                intent.putExtras(data);
                // The bundle goes back as RESULT_OK even when returnCode is non-zero, so the
                // receiver must read returnCode to tell outcomes apart.
                owner.activity.setResult(Activity.RESULT_OK, intent);
                owner.activity.finish();
                break;

            case 6: // '\006'
                owner.payInfo.sdkConfig.getDialogHelper().dismissDialog();
                // A success status is re-sent as message 5 with obj success, so a successful
                // payment is finished through the same path even when the report request ended in
                // 6.
                if ("success".equals(owner.status)) {
                    Message msgReport = owner.handler.obtainMessage(5);
                    msgReport.obj = "success";
                    owner.handler.sendMessage(msgReport);
                    return;
                } else {
                    // Same code rule as case 5 but without the success shortcut: -1 unless payCode
                    // is non-empty.
                    String failureCode = "-1";
                    if (!TextUtils.isEmpty(owner.payCode)) {
                        failureCode = owner.payCode;
                    }
                    PayUtils.logError(
                            "",
                            (new StringBuilder("returnCode \uFF1A ")).append(
                                    failureCode).toString());
                    PayEventDispatcher.dispatchCloudEvent(
                            owner.activity,
                            new BankPayHolder(owner.payInfo.sdkConfig.payEvent));
                    if (owner.payInfo.sdkConfig.getCallingPid() != null
                            && owner.reportTitleRes == R.string.huaweipay_report) {
                        PayResult payresult = new PayResult(owner.activity,
                                owner.payInfo.sdkConfig.getCallingPid(),
                                owner.payInfo.getUserName(),
                                owner.payInfo.getRequestId(), owner.payInfo.getAmount(),
                                owner.time);
                        payresult.setReturnCode(failureCode);
                        payresult.setOrderId(owner.orderId);
                        // No sign is set on this failure path, unlike case 5.
                        payresult.setErrMsg(owner.status);
                        payresult.finishWithResult();
                        return;
                    }
                    Intent failIntent = new Intent();
                    Bundle failData = new Bundle();
                    failData.putString("returnCode", failureCode);
                    failData.putString("userName", owner.payInfo.getUserName());
                    // The amount comes from the request rather than owner.amount, and no orderID,
                    // errMsg or sign is included.
                    failData.putString("amount", owner.payInfo.getAmount());
                    failData.putString("time", owner.time);
                    failData.putString("requestId", owner.payInfo.getRequestId());
                    failIntent.putExtras(failData);
                    // Failures go back as RESULT_CANCELED, which lets the receiver separate them
                    // from case 5 without reading returnCode.
                    owner.activity.setResult(Activity.RESULT_CANCELED, failIntent);
                    owner.activity.finish();
                }
                break;
        }
        // Reached only by the default branch, case 1 and the case 6 failure path that has no
        // calling process; the other paths return early.
        super.handleMessage(message);
    }
}
