/*
 * Handles the privacy policy request result for PrivacyPolicyActivity. On success it hands the
 * response to a background PrivacyPolicyDownloadThread, which reaches the activity through this
 * callback. On a flagged failure it shows the web view again and hides the error and progress
 * views.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.hwid.ui.common.BaseRequestCallback;

class PrivacyPolicyRequestCallback extends BaseRequestCallback {
    final PrivacyPolicyActivity activity;

    public PrivacyPolicyRequestCallback(PrivacyPolicyActivity activity, Context context) {
        super(activity, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        // Starts a new thread only when none exists or the last one has finished, so repeated
        // successes never run two unpacks at once.
        if (this.activity.downloadThread == null || !this.activity.downloadThread.isAlive()) {
            this.activity.downloadThread = new PrivacyPolicyDownloadThread(this, bundle);
            this.activity.downloadThread.start();
        }
    }

    @Override
    public void onFail(Bundle bundle) {
        // Acts only when the bundle's "isRequestSuccess" flag is true; otherwise only the base
        // handling runs.
        if (bundle.getBoolean("isRequestSuccess", false)) {
            this.activity.webView.setVisibility(View.VISIBLE);
            this.activity.errorView.setVisibility(View.GONE);
            this.activity.progressView.setVisibility(View.INVISIBLE);
        }
        super.onFail(bundle);
    }
}
