/*
 * Routes the system info reply to the caller. Non-empty text goes through
 * SystemInfoImpl.parseSystemInfoResult, and an executor failure code is wrapped as is in a
 * SubmitResponse.
 */
package com.huawei.pay.server.sysinfo;

import android.text.TextUtils;

import com.huawei.pay.server.request2.ResultCallback;
import com.huawei.pay.server.response.Callback;
import com.huawei.pay.server.api.response.submit.SubmitResponse;

final class SystemInfoCallback implements ResultCallback {

    final Callback callback;

    final SystemInfoImpl owner;

    SystemInfoCallback(SystemInfoImpl owner, Callback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        SubmitResponse response = null;
        // Empty or null text becomes code -1 here. Passed on instead, it would fail JSON parsing
        // and report client10002.
        if (!TextUtils.isEmpty(result)) {
            response = SystemInfoImpl.parseSystemInfoResult(result);
        } else {
            response = new SubmitResponse("-1");
        }
        callback.onResult(response);
    }

    @Override
    public final void onFailure(String errorCode) {
        SubmitResponse response = new SubmitResponse(errorCode);
        callback.onResult(response);
    }
}
