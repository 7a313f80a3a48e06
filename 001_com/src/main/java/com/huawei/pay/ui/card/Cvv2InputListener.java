package com.huawei.pay.ui.card;

import com.huawei.pay.callback.PayCompletionListener;

/**
 * Runs on CVV2 input changes.
 */
final class Cvv2InputListener implements PayCompletionListener {
    final CardInfoBaseActivity activity;

    Cvv2InputListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        this.activity.updateNextButton();
        // requestFocusOf focuses phoneEdit only when the CVV2 state is "YES". The SMS state is refreshed
        // in every case.
        if ("YES".equals(this.activity.getCvv2State(true))) {
            CardInfoBaseActivity.requestFocusOf(this.activity.phoneEdit);
        }
        this.activity.refreshSmsState();
    }
}
