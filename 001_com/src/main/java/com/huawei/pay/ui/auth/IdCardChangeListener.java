/*
 * Text-change callback for the ID number field that re-evaluates whether CardVerifyFragment's
 * submit button should be enabled.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.callback.PayCompletionListener;

final class IdCardChangeListener implements PayCompletionListener {
    final CardVerifyFragment fragment;

    @Override
    public final void onComplete() {
        fragment.updateCommitButton();
    }

    IdCardChangeListener(CardVerifyFragment fragment) {
        this.fragment = fragment;
    }
}
