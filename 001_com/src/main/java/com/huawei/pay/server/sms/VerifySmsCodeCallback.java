/*
 * Adapts the executor's string result to the caller's Callback for the plain code check. A success
 * body is parsed by SmsCodeImpl.parseSmsCodeResult, and a failure code is wrapped directly in a
 * VerifyResponse.
 */
package com.huawei.pay.server.sms;

import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.verify.VerifyResponse;

final class VerifySmsCodeCallback implements ResultCallback {

    final Callback callback;

    final SmsCodeImpl owner;

    VerifySmsCodeCallback(SmsCodeImpl owner, Callback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        VerifyResponse response = null;
        response = SmsCodeImpl.parseSmsCodeResult(result);
        callback.onResult(response);

    }

    @Override
    public final void onFailure(String errorCode) {
        // The error code is passed through unchanged, so the caller sees the executor's code
        // rather than a parsed server returnCode.
        VerifyResponse response = new VerifyResponse(errorCode);
        callback.onResult(response);

    }

}
