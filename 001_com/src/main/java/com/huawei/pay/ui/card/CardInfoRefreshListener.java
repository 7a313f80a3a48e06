/*
 * A completion callback whose only effect is calling refreshSmsState on the card info activity; it
 * keeps no state.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.callback.PayCompletionListener;

final class CardInfoRefreshListener implements PayCompletionListener {
    final CardInfoBaseActivity activity;

    CardInfoRefreshListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        this.activity.refreshSmsState();
    }
}
