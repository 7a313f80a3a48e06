/*
 * Turns the account-info reply of an AliPay sign request, started by requestPaySign through bind,
 * into a handler message. Code "0" posts successWhat with the reply. Any other code posts failWhat
 * with the reply, first logging an error event unless shouldReportFailure excludes the code. A
 * null reply posts failWhat with a null obj. The handler is held strongly, and postMessage drops
 * the message when the handler is null.
 */
package com.huawei.pay.bankinfo;

import android.os.Handler;

import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.bind.AccountInfo;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;

final class AliPayCallback
implements Callback {
    final PaySignHelper helper;
    final Handler handler;
    final int successWhat;
    final int failWhat;

    AliPayCallback(PaySignHelper paySignHelper, Handler handler, int successWhat, int failWhat) {
        this.helper = paySignHelper;
        this.handler = handler;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
    }

    @Override
    public final void onResult(BaseResult2 baseResult2) {
        AliPayCallback aliPayCallback = this;
        // A null reply passes the cast and falls to the outer else, but any other BaseResult2
        // subtype would throw ClassCastException here.
        AccountInfo accountInfo = (AccountInfo)baseResult2;
        if (accountInfo != null) {
            if ("0".equals(accountInfo.returnCode)) {
                PaySignHelper.postMessage(aliPayCallback.handler, aliPayCallback.successWhat, accountInfo);
            } else {
                if (PaySignHelper.shouldReportFailure(accountInfo.returnCode)) {
                    String codeDesc = "code:" + accountInfo.returnCode;
                    HwPayLog.log("requestpaySign alipay fail. " + codeDesc, 907118147, LogFormatter.format("PaySignHelper.onRequestResponse.ali", codeDesc), false);
                }
                PaySignHelper.postMessage(aliPayCallback.handler, aliPayCallback.failWhat, accountInfo);
            }
        } else {
            PaySignHelper.postMessage(aliPayCallback.handler, aliPayCallback.failWhat, null);
        }
    }
}
