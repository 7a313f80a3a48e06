/*
 * Handles the reply to a pay-result report and posts it to a weakly held handler. Code "0" posts
 * successWhat (135244) with the reply. Any other code posts failWhat (135245) with the reply, and
 * a null reply posts failWhat with a "-1" BaseResult2. Nothing is posted once the handler has been
 * collected.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.pay.CheckResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

public final class ReportResultCallback
implements Callback {
    private WeakReference<Handler> handlerRef;
    private int failWhat;
    private int successWhat;

    public ReportResultCallback(Handler handler) {
        this.handlerRef = new WeakReference<Handler>(handler);
        this.successWhat = 135244;
        this.failWhat = 135245;
    }

    @Override
    public final void onResult(BaseResult2 baseResult2) {
        // A null reply passes the cast, but another BaseResult2 subtype would throw
        // ClassCastException.
        CheckResponse checkResponse = (CheckResponse)baseResult2;
        if (this.handlerRef == null) {
            HwPayLog.logInfo("mHandlerWeakReference is null");
            return;
        }
        Handler handler = this.handlerRef.get();
        if (handler == null) {
            HwPayLog.logInfo("onRequestResponse handler is null");
            return;
        }
        if (checkResponse != null) {
            if ("0".equals(checkResponse.returnCode)) {
                handler.sendMessage(handler.obtainMessage(this.successWhat, checkResponse));
            } else {
                // Every non-zero code except "client10005" is logged as an error event before
                // failWhat is posted.
                if (!"client10005".equals(checkResponse.returnCode)) {
                    String codeDesc = "code:" + checkResponse.returnCode;
                    HwPayLog.log("queryPayResult result is error." + codeDesc, 907118146, LogFormatter.format("PayManager.onRequestResponse", codeDesc), false);
                }
                Logger.debug("hwpaysdk", "fail to reportPayResult.", false);
                handler.sendMessage(handler.obtainMessage(this.failWhat, checkResponse));
            }
        } else {
            HwPayLog.logError("reportPayResult callback, but result is error.");
            handler.sendMessage(handler.obtainMessage(this.failWhat, new BaseResult2("-1")));
        }
    }
}
