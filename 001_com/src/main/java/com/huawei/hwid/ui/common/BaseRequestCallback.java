/*
 * Extends RequestCallback so every answer, success or failure, first runs the base handling and
 * then hides the screen's progress dialog; a failure whose bundle lacks isRequestSuccess=true also
 * shows the network error toast.
 */
package com.huawei.hwid.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.sms.ResourceUtils;

/**
 * A screen's request callback: the progress goes away on any answer, and a request that did not
 * reach the server says so.
 */
public class BaseRequestCallback extends RequestCallback {
    private final BaseActivity activity;

    public BaseRequestCallback(BaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        activity.dismissProgressDialog();
    }

    @Override
    public void onFail(Bundle bundle) {
        super.onFail(bundle);
        activity.dismissProgressDialog();
        // A missing flag counts as not reaching the server, so a failure bundle without it shows
        // the toast.
        if (!bundle.getBoolean("isRequestSuccess", false)) {
            DialogFactory.showToast(activity, ResourceUtils.getString(activity, "CS_network_connect_error"), Toast.LENGTH_SHORT);
        }
    }
}
