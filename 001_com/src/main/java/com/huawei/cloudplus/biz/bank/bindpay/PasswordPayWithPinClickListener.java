/*
 * Pay click that submits the password captured at construction and then stops the countdown.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;

final class PasswordPayWithPinClickListener implements View.OnClickListener {
    final BankPayController owner;
    private final String password;

    PasswordPayWithPinClickListener(BankPayController bankPayController, String password) {
        this.owner = bankPayController;
        this.password = password;
    }

    @Override
    public final void onClick(View view) {
        WelmeRio.onEvent(this.owner.activity, "small_account_password_page", "pay_button");
        // The password is fixed when the listener is built; later edits to any field do not change
        // what is submitted.
        this.owner.submitPay(this.password);
        this.owner.stopCountdown();
    }
}
