/*
 * Reports a password or security-question verification result to a weakly held Handler. A
 * returnCode of "0" posts successWhat with the response, and other codes post failWhat with the
 * response. A null response posts failWhat with a BaseResult2 built from "-1".
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class VerifyPwdOrQuizCallback implements Callback {
    private WeakReference<Handler> handlerRef;
    private int failWhat;
    private int successWhat;

    public VerifyPwdOrQuizCallback(Handler h, int successWhat, int failWhat) {
        this.handlerRef = new WeakReference(h);
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onResult(BaseResult2 result) {
        CardInfoResponse response = (CardInfoResponse) result;
        if (this.handlerRef == null) {
            HwPayLog.logInfo("mHandlerWeakReference is null");
            return;
        }
        Handler handler = this.handlerRef.get();
        // If the handler has been collected, the result is dropped after one log line, before the
        // response is examined.
        if (handler == null) {
            HwPayLog.logInfo("onRequestResponse handler is null");
        } else if (response != null) {
            if ("0".equals(response.returnCode)) {
                handler.sendMessage(handler.obtainMessage(this.successWhat, response));
                return;
            }
            // These five codes still fail the request but skip the error log; every other non-zero
            // code is logged together with its value.
            if (!"client10005".equals(response.returnCode) && !"900230".equals(response.returnCode) && !"900231".equals(response.returnCode)
                    && !"900235".equals(response.returnCode) && !"9000246".equals(response.returnCode)) {
                String codeDesc = "code：" + response.returnCode;
                HwPayLog.log("Cancel fail" + codeDesc, 907118160, LogFormatter.format("VerifyPwdOrQuizHelper.onRequestResponse", codeDesc), false);
            }
            Logger.d("hwpaysdk", "fail to verify.", false);
            handler.sendMessage(handler.obtainMessage(this.failWhat, response));
        } else {
            HwPayLog.logError("verify callback, but result is error.");
            handler.sendMessage(handler.obtainMessage(this.failWhat, new BaseResult2("-1")));
        }
    }
}
