/*
 * Click handler that forwards to the activity's saveCardInfo. It holds the activity it was made
 * for and no other state.
 */
package com.huawei.pay.ui.card;

import android.view.View;

/**
 * Keeps what was typed (name and ID number) on the pay request.
 */
final class CardInfoSaveClickListener implements View.OnClickListener {
    final CardInfoBaseActivity activity;

    CardInfoSaveClickListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.saveCardInfo();
    }
}
