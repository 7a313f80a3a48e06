/*
 * Adapts a RequestCallback to a CloudRequestHandler. On success the Bundle goes straight to
 * onFinish. On failure the "requestError" ErrorStatus is taken from the Bundle and passed to
 * onError, in each case after the superclass hook runs.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

class CloudCallbackHandlerAlt extends RequestCallback {
    private CloudRequestHandler callback = null;

    public CloudCallbackHandlerAlt(Context context, CloudRequestHandler callback) {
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
        // If the failure Bundle has no "requestError" entry, getParcelable returns null and that
        // null is what onError receives.
        ErrorStatus requestError = error.getParcelable("requestError");
        callback.onError(requestError);
    }
}
