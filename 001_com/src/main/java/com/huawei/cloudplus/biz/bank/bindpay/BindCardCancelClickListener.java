/*
 * Click handler for the bind-card page cancel button. It passes the page and button names to
 * WelmeRio.onEvent, dismisses the controller's dialog and then, if a payListener is set, calls its
 * isEnabled and discards the result.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class BindCardCancelClickListener implements View.OnClickListener {
    final BankPayController owner;

    BindCardCancelClickListener(BankPayController bankPayController) {
        this.owner = bankPayController;
    }

    @Override
    public final void onClick(View view) {
        WelmeRio.onEvent(this.owner.activity, "samll_bind_card_page", "cancel_button");
        // The dialog is dismissed before the listener runs, so the listener sees the page already
        // closed.
        this.owner.dismissDialog();
        if (this.owner.payListener != null) {
            this.owner.payListener.isEnabled();
        }
    }
}
