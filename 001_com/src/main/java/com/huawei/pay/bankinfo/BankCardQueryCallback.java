/*
 * Forwards the result of a bank card query to a Handler as a Message. Return codes "0" and
 * "900208" are sent with the success code, and any other code is sent with the fail code. The
 * response object travels as the message payload, and a null result is replaced by a BaseResult2
 * carrying "-1". If the handler has been collected, the result is only logged and dropped.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.request.QueryResponse;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class BankCardQueryCallback implements Callback {
    private int failWhat;

    /**
     * Held weakly so that a pending query does not keep the Handler reachable after its owner goes
     * away.
     */
    private WeakReference<Handler> handlerRef;

    private int successWhat;

    protected BankCardQueryCallback(final Handler handler)
    {
        handlerRef = new WeakReference<>(handler);
        // The message codes are fixed here, while ConsumerInfoCallback takes them from its caller.
        successWhat = 38;
        failWhat = 39;
    }

    @Override
    public final void onResult(final BaseResult2 result)
    {
        QueryResponse cardResponse = (QueryResponse) result;
        Handler locaHandler = handlerRef.get();
        if (null == locaHandler) {
            Logger.d("hwpaysdk", "onRequestResponse handler is null", false);
        } else if (cardResponse != null) {
            if ("0".equals(cardResponse.returnCode)
                    || "900208".equals(cardResponse.returnCode))
            {
                locaHandler.sendMessage(locaHandler.obtainMessage(successWhat, cardResponse));
            }
            else
            {
                // A "client10005" failure skips the error log but still posts the fail message, so
                // the handler hears about every failure.
                if (!"client10005".equals(cardResponse.returnCode))
                {
                    String errno =  "code：" + cardResponse.returnCode;
                    HwPayLog.log("fail to query SystemInfo. " + errno, 907118131,
                            
                    LogFormatter.format("BankCardManager.onRequestResponse", errno), false);
                }
                locaHandler
                    .sendMessage(locaHandler.obtainMessage(failWhat, cardResponse));
            }
        } else {
            // A null response still produces a fail message, so the handler is never left waiting.
            locaHandler.sendMessage(locaHandler.obtainMessage(failWhat,
                new BaseResult2("-1")));
            HwPayLog.logError("the QueryResponse is NULL.");
        }
    }
}
