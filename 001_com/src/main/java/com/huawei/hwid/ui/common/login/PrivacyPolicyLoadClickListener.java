/*
 * Retry handler for the privacy policy screen: it shows a locally held policy if there is one,
 * otherwise reloads the remote page.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class PrivacyPolicyLoadClickListener implements View.OnClickListener {
    final PrivacyPolicyActivity activity;

    PrivacyPolicyLoadClickListener(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    @Override
    public void onClick(View v) {
        // A local policy always takes precedence, and the network load is skipped entirely.
        if (this.activity.getLocalPolicy() != null) {
            this.activity.showLocalPolicy();
            return;
        }
        // The URL is the base URL plus the language code plus ".html"; for example, base
        // "…/policy_" with code "en" gives "…/policy_en.html".
        this.activity.setPolicyUrl(this.activity.policyBaseUrl + this.activity.languageCode + ".html");
        this.activity.loadPolicy();
        // The error view is hidden and the progress view shown until the web client reports that
        // the page has finished loading.
        this.activity.errorView.setVisibility(View.GONE);
        this.activity.progressView.setVisibility(View.VISIBLE);
    }
}
