/*
 * Turns the raw reply of an unbind request into a BindResponse for the handler. An empty reply
 * becomes returnCode "-1", a transport failure carries its return code, and anything else goes
 * through PaySignImpl.parsePaySignResult keyed by signParams.orderTitle.
 */
package com.huawei.pay.server.paysign;

import android.text.TextUtils;

import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.bind.BindResponse;
import com.huawei.pay.server.api.response.bind.PaymentConfig;

final class PaySignDetailCallback implements ResultCallback {
    final Callback callback;

    final PaymentConfig signParams;

    final PaySignImpl parent;

    PaySignDetailCallback(PaySignImpl paySignImpl, PaymentConfig signParams,
            Callback callback) {
        this.parent = paySignImpl;
        this.signParams = signParams;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        BindResponse ret;
        if (!TextUtils.isEmpty(result)) {
            // The cast relies on orderTitle selecting the BindResponse branch. A null from
            // parsePaySignResult reaches the callback unchanged.
            ret = (BindResponse) PaySignImpl.parsePaySignResult(signParams.orderTitle, result);
        } else {
            ret = new BindResponse("-1");
        }

        callback.onResult(ret);
    }

    @Override
    public final void onFailure(String returnCode) {
        callback.onResult(new BindResponse(returnCode));
    }
}
