/*
 * Hides the soft keyboard bound to the SMS code field when clicked, then finishes the card info
 * activity.
 */
package com.huawei.pay.ui.card;

import android.view.View;

import com.huawei.pay.core.PayUtils;

final class CardInfoCloseListener implements View.OnClickListener {
    final CardInfoBaseActivity activity;

    CardInfoCloseListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PayUtils.hideKeyboard(this.activity, this.activity.smsCodeEdit);
        this.activity.finish();
    }
}
