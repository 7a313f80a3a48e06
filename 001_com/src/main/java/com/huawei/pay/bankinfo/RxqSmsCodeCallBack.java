/*
 * Receives the result of an SMS-code verify request and turns it into a Handler message, with what
 * 1000 for accepted return codes and 1001 otherwise. The handler is held weakly. If it has been
 * collected, no message is sent, but failures are still reported or logged.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.verify.VerifyResponse;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class RxqSmsCodeCallBack implements Callback {

    private WeakReference<Handler> handlerRef;

    private int successWhat;

    private int failWhat;

    /**
     * The message codes are fixed here. RxqSmsCodeUtil.sendSmsCodeWithWhats uses SmsCodeCallback
     * when the caller chooses the codes.
     */
    protected RxqSmsCodeCallBack(Handler handler) {
        this.handlerRef = new WeakReference<>(handler);
        this.successWhat = 1000;
        this.failWhat = 1001;
    }

    @Override
    public final void onResult(BaseResult2 obResult) {
        VerifyResponse response = (VerifyResponse) obResult;
        Handler handler = this.handlerRef.get();
        String formatErrorMsg;
        if (handler == null) {
            Logger.d("hwpaysdk", "RxqSmsCodeCallBack onRequestResponse handler is null", false);
        }
        if (response != null) {
            // Return codes "80114" and "0" both count as success, and the return code string
            // becomes the message object.
            if ("80114".equals(response.returnCode) || "0".equals(response.returnCode)) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(this.successWhat, response.returnCode));
                }
            } else if (!TextUtils.isEmpty(response.returnCode) && !response.returnCode.startsWith("x") && !"client10005".equals(response.returnCode)) {
                formatErrorMsg = "code:" + response.returnCode;
                HwPayLog.reportEvent("RxqsmsCodeCallBack getsms fail. " + formatErrorMsg, 907118148, LogFormatter.format("RxqSmsCodeUtil.onRequestResponse", formatErrorMsg), false);
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(this.failWhat, response));
                }
            } else if (handler != null) {
                handler.sendMessage(handler.obtainMessage(this.failWhat, response));
            }
        } else {
            formatErrorMsg = "the response is not instanceof rxqBindCard.";
            if (handler != null) {
                // A null result is replaced by VerifyResponse("-1"), so the handler still gets a
                // non-null response object on failure.
                response = new VerifyResponse("-1");
                handler.sendMessage(handler.obtainMessage(this.failWhat, response));
            }
            HwPayLog.logError(formatErrorMsg);
        }
    }
}
