/*
 * Bridges a RequestCallback to a CloudRequestHandler. After the base class handles each outcome, a
 * success Bundle is passed on unchanged to onFinish, and a failure is turned into the ErrorStatus
 * stored under "requestError" and passed to onError.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

class CloudCallbackHandler extends RequestCallback {
    private CloudRequestHandler callback = null;

    public CloudCallbackHandler(Context context, CloudRequestHandler callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle value) {
        super.onSuccess(value);
        callback.onFinish(value);
    }

    @Override
    public void onFail(Bundle error) {
        super.onFail(error);
        // This reads the Bundle after super.onFail has run. If the key is absent, getParcelable
        // returns null, so onError gets null.
        ErrorStatus requestError = error.getParcelable("requestError");
        callback.onError(requestError);
    }
}
