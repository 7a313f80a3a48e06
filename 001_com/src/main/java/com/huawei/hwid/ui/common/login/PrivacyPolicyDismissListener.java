/*
 * Closes the privacy policy activity as soon as its dialog is dismissed, by any means.
 */
package com.huawei.hwid.ui.common.login;

import android.content.DialogInterface;

class PrivacyPolicyDismissListener implements DialogInterface.OnDismissListener {
    final PrivacyPolicyActivity activity;

    PrivacyPolicyDismissListener(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
