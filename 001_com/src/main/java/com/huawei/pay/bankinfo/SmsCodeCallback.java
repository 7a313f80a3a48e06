/*
 * Turns an SMS-code verification result into a Handler message. A returnCode of "0" posts
 * successWhat with the response, and any other code posts failWhat with the response. A null
 * response posts failWhat with a VerifyResponse built from "-1". The handler is held weakly, so if
 * it has been collected no message is sent, but the logging still happens.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.verify.VerifyResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.response.ErrorCodes;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class SmsCodeCallback implements Callback {
    /**
     * Held weakly so that a pending request does not keep the caller's handler, and whatever it
     * references, alive.
     */
    private WeakReference<Handler> handlerRef;
    private int failWhat;
    private int successWhat;

    protected SmsCodeCallback(Handler h, int successWhat, int failWhat) {
        this.handlerRef = new WeakReference(h);
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onResult(BaseResult2 result) {
        VerifyResponse response = (VerifyResponse) result;
        Handler handler = this.handlerRef.get();
        if (handler == null) {
            Logger.d("hwpaysdk", "RxqSmsCodeCallBack onRequestResponse handler is null", false);
        }
        if (response != null) {
            if ("0".equals(response.returnCode)) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(this.successWhat, response));
                }
                return;
            }
            // Only codes that ErrorCodes does not recognise go to the error log; every non-zero
            // code still reaches failWhat below.
            if (!ErrorCodes.isKnownCode(response.returnCode)) {
                String codeDesc = "code:" + response.returnCode;
                HwPayLog.log("RxqsmsCodeCallBack verifysmscode fail. " + codeDesc, 907118149, LogFormatter.format("RxqSmsCodeUtil.onRequestResponse", codeDesc), false);
            }
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(this.failWhat, response));
            }
        } else {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(this.failWhat, new VerifyResponse("-1")));
            }
            HwPayLog.logError("the response is not instanceof rxqBindCard.");
        }
    }
}
