/*
 * Rechecks the next button whenever the code field's text listener completes, so the four-digit
 * rule applies as the user types.
 */
package com.huawei.pay.ui.phonebill;

import com.huawei.pay.callback.PayCompletionListener;

final class VerifyCodeWatcher implements PayCompletionListener {
    final PhoneBillDialogFragment fragment;

    VerifyCodeWatcher(PhoneBillDialogFragment phoneBillDialogFragment) {
        fragment = phoneBillDialogFragment;
    }

    @Override
    public final void onComplete() {
        this.fragment.updateNextButton();
    }
}
