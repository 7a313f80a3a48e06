/*
 * Delivers a consumer-info server result to a Handler as a Message. The message code is one of the
 * two given to the constructor: success for return code "0", failure for anything else. The result
 * itself is the payload, and a null result is sent as a failure carrying a BaseResult2 with "-1".
 * The handler is held weakly; once it is gone the result is only logged. Subclasses such as
 * NoPassLimitCallback do their own work first and then call this method.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.consumer.ConsumerInfoResult;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

public class ConsumerInfoCallback
        implements Callback<ConsumerInfoResult> {
    private int failWhat;

    /**
     * Weak, so a pending request does not keep the Handler reachable.
     */
    private WeakReference<Handler> handlerRef;

    private int successWhat;

    /**
     * The two codes become Message.what, letting one Handler tell apart results from different
     * requests.
     */
    public ConsumerInfoCallback(final Handler handler, final int successWhat,
                                final int failWhat) {
        handlerRef = new WeakReference<>(handler);
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public void onResult(final ConsumerInfoResult result) {
        Handler handler =  null;
        if(handlerRef == null){
            HwPayLog.logInfo("mHandlerWeakReference is null");
        }
        else {
            handler = handlerRef.get();
            if (null == handler) {
                HwPayLog.logInfo("onRequestResponse handler is null");
            } else if (result != null) {
                if ("0".equals(result.returnCode)) {
                    handler.sendMessage(handler.obtainMessage(
                            this.successWhat, result));
                } else {
                    // Return codes client10005, 900200, 900232, 900230 and 900238 are kept out of
                    // the error log, but they still get the debug line and the fail message.
                    if ((!"client10005".equals(result.returnCode))
                            && (!"900200".equals(result.returnCode))
                            && (!"900232".equals(result.returnCode))
                            && (!"900230".equals(result.returnCode))
                            && (!"900238".equals(result.returnCode))) {
                        String errno = "code：" + result.returnCode;
                        HwPayLog.log(
                                "fail to setConsumerInfo. " + errno,
                                907118140,
                                LogFormatter.format(
                                        "ConsumerInfoManager.onRequestResponse",
                                        errno), false);
                    }
                    Logger.d("hwpaysdk", "fail to setConsumerInfo.",
                            false);
                    handler.sendMessage(handler.obtainMessage(
                            this.failWhat, result));
                }
            } else {
                // A null result is logged as an error, then reported as a failure so the handler
                // still gets a reply.
                HwPayLog.logError("setConsumerInfo callback, but result is error.");
                handler.sendMessage(handler.obtainMessage(
                        this.failWhat, new BaseResult2("-1")));
            }
        }

    }
}
