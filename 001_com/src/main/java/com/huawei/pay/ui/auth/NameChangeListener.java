/*
 * Text-change callback for the name field; each change makes CardVerifyFragment recompute its
 * submit button state.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.callback.PayCompletionListener;

final class NameChangeListener implements PayCompletionListener {
    final CardVerifyFragment fragment;

    @Override
    public final void onComplete() {
        fragment.updateCommitButton();
    }

    NameChangeListener(CardVerifyFragment fragment) {
        this.fragment = fragment;
    }
}
