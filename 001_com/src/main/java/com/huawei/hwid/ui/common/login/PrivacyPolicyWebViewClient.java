/*
 * Controls how the privacy policy WebView loads pages. It reveals the page once loading ends and
 * sends outgoing plain-http links to an external viewer instead of loading them in place.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hwid.core.oplog.LogUtil;

class PrivacyPolicyWebViewClient extends WebViewClient {
    final PrivacyPolicyActivity activity;

    PrivacyPolicyWebViewClient(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Showing the WebView and hiding the error and progress views here undoes the state that
        // the load click listener sets.
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.errorView.setVisibility(View.GONE);
        this.activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String rawUrl) {
        if (rawUrl != null && rawUrl.startsWith("http://") && !this.activity.disableExternalLinks) {
            Uri url = Uri.parse(rawUrl);
            Intent intent = new Intent("android.intent.action.VIEW", url);
            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
                LogUtil.error(PrivacyPolicyActivity.TAG, "there is no useable browser " + e.getMessage(), e);
            }
        }
        // Always returning true means the WebView never navigates to a clicked link itself.
        return true;
    }
}
