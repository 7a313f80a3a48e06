/*
 * Pay button click with two modes fixed at construction.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class PasswordPayClickListener implements View.OnClickListener {
    final BankPayController owner;
    private final boolean passwordMode;

    PasswordPayClickListener(BankPayController bankPayController, boolean z) {
        this.owner = bankPayController;
        this.passwordMode = z;
    }

    @Override
    public final void onClick(View view) {
        // In password mode the current text of passwordInput goes to sendSmsMessage, so
        // passwordInput must not be null. Otherwise the click is recorded and submitPay runs with
        // a null password.
        if (this.passwordMode) {
            this.owner.sendSmsMessage(this.owner.passwordInput.getText().toString());
        } else {
            WelmeRio.onEvent(this.owner.activity, "small_account_password_page", "pay_button");
            this.owner.submitPay(null);
        }
    }
}
