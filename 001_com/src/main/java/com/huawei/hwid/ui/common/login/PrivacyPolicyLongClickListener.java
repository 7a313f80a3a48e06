/*
 * Consumes long presses on the privacy policy view so that nothing else handles them.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class PrivacyPolicyLongClickListener implements View.OnLongClickListener {
    final PrivacyPolicyActivity activity;

    PrivacyPolicyLongClickListener(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so no default long-press action runs.
        return true;
    }
}
