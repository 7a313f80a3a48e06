package com.huawei.pay.ui.card;

import android.view.View;

import com.huawei.pay.core.PayUtils;

/**
 * Closes the card info screen after dismissing the soft keyboard bound to smsCodeEdit.
 */
final class CardInfoCloseListener implements View.OnClickListener {
    final CardInfoBaseActivity activity;

    CardInfoCloseListener(CardInfoBaseActivity paramCardInfoBaseActivity) {
        this.activity = paramCardInfoBaseActivity;
    }

    @Override
    public final void onClick(View paramView) {
        PayUtils.hideKeyboard(this.activity, this.activity.smsCodeEdit);
        this.activity.finish();
    }
}
