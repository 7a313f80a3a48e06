/*
 * Turns the bind response of a TenPay sign request, started by requestPaySign through unbind, into
 * a handler message. Code "0" posts successWhat with the response. Any other code posts failWhat
 * with it, first logging an error event unless shouldReportFailure excludes the code. A null
 * response posts failWhat with a null obj. The handler is held strongly, and postMessage drops the
 * message when the handler is null.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.bind.BindResponse;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;

final class TenPayCallback
implements Callback {
    final PaySignHelper helper;
    final Handler handler;
    final int successWhat;
    final int failWhat;

    TenPayCallback(PaySignHelper paySignHelper, Handler handler, int successWhat, int failWhat) {
        this.helper = paySignHelper;
        this.handler = handler;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onResult(BaseResult2 baseResult2) {
        TenPayCallback tenPayCallback = this;
        // A null response passes the cast and reaches the outer else; a different result type
        // would throw ClassCastException.
        BindResponse bindResponse = (BindResponse)baseResult2;
        if (bindResponse != null) {
            if ("0".equals(bindResponse.returnCode)) {
                PaySignHelper.postMessage(tenPayCallback.handler, tenPayCallback.successWhat, bindResponse);
            } else {
                if (PaySignHelper.shouldReportFailure(bindResponse.returnCode)) {
                    String codeDesc = "code:" + bindResponse.returnCode;
                    HwPayLog.log("requestpaySign fail wechat. " + codeDesc, 907118147, LogFormatter.format("PaySignHelper.onRequestResponse.we", codeDesc), false);
                }
                PaySignHelper.postMessage(tenPayCallback.handler, tenPayCallback.failWhat, bindResponse);
            }
        } else {
            PaySignHelper.postMessage(tenPayCallback.handler, tenPayCallback.failWhat, null);
        }
    }
}
