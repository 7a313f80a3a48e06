/*
 * Turns the raw reply of a bind request into an AccountInfo for the handler. An empty reply
 * becomes returnCode "-1" and a transport failure carries its own return code. Any other reply is
 * parsed by PaySignImpl.parsePaySignResult according to the channel in signParams.orderTitle.
 */
package com.huawei.pay.server.paysign;

import android.text.TextUtils;

import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.bind.AccountInfo;
import com.huawei.pay.server.api.response.bind.PaymentConfig;

final class PaySignCallback implements ResultCallback {
    final Callback callback;

    final PaymentConfig signParams;

    final PaySignImpl parent;

    PaySignCallback(PaySignImpl paySignImpl, PaymentConfig signParams,
            Callback callback) {
        this.parent = paySignImpl;
        this.signParams = signParams;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        AccountInfo ret;
        if (!TextUtils.isEmpty(result)) {
            // The cast holds only when orderTitle selects the AccountInfo branch. An unmatched
            // channel or bad JSON passes null to the callback.
            ret = (AccountInfo) PaySignImpl.parsePaySignResult(signParams.orderTitle, result);
        } else {
            ret = new AccountInfo("-1");
        }

        callback.onResult(ret);
    }

    @Override
    public final void onFailure(String returnCode) {
        callback.onResult(new AccountInfo(returnCode));
    }
}
