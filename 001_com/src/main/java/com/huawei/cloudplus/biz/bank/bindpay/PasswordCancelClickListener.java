/*
 * Password page cancel click. It records the click, dismisses the dialog, runs the optional
 * callback and finally stops the countdown. Its steps match PasswordCancelCallback with the
 * dismiss and event added.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.callback.Enableable;

final class PasswordCancelClickListener implements View.OnClickListener {
    final BankPayController owner;
    private final Enableable callback;

    PasswordCancelClickListener(BankPayController bankPayController, Enableable enableable) {
        this.owner = bankPayController;
        this.callback = enableable;
    }

    @Override
    public final void onClick(View view) {
        WelmeRio.onEvent(this.owner.activity, "small_account_password_page", "cancel_button");
        this.owner.dismissDialog();
        if (this.callback != null) {
            this.callback.isEnabled();
        }
        // Runs even when no callback is given, so the countdown stops on every cancel click.
        this.owner.stopCountdown();
    }
}
