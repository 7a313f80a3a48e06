/*
 * Base for receivers of account request outcomes. Both methods only log by default, so a subclass
 * overrides the ones it needs.
 */
package com.huawei.hwid.core.helper.handler;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.oplog.LogUtil;

/**
 * Result of an account server request, on the main thread: onSuccess with the request's result
 * bundle, onFail with a bundle whose "requestError" is an ErrorStatus.
 */
public abstract class RequestCallback {
    /**
     * Passed in at construction for subclasses to use while handling the outcome.
     */
    protected final Context context;

    protected RequestCallback(Context context) {
        this.context = context;
    }

    public void onSuccess(Bundle bundle) {
        LogUtil.debug("RequestCallback", "request succeeded");
    }

    public void onFail(Bundle bundle) {
        LogUtil.debug("RequestCallback", "request failed");
    }
}
