/*
 * Adapts the string-based ResultCallback to a Callback of AgreementResponse. A non-empty success
 * body goes to the one-argument AgreementResponse constructor, an empty or null body becomes code
 * "-1", and a failure code is wrapped with an empty second argument. With a null listener both
 * paths do nothing.
 */
package com.huawei.pay.server.biz.request2.policy;

import android.text.TextUtils;

import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.agreement.AgreementResponse;

final class AgreementCallbackAdapter implements ResultCallback {
    private Callback<AgreementResponse> listener = null;

    public AgreementCallbackAdapter(Callback<AgreementResponse> callback) {
        this.listener = callback;
    }

    @Override
    public final void onSuccess(String response) {
        AgreementResponse agreementResponse;
        if (TextUtils.isEmpty(response)) {
            agreementResponse = new AgreementResponse("-1", "");
        } else {
            agreementResponse = new AgreementResponse(response);
        }
        if (this.listener != null) {
            this.listener.onResult(agreementResponse);
        }
    }

    @Override
    public final void onFailure(String errorCode) {
        if (this.listener != null) {
            this.listener.onResult(new AgreementResponse(errorCode, ""));
        }
    }
}
