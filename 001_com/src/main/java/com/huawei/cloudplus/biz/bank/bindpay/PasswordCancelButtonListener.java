/*
 * Cancel button on the password page. It records the click and dismisses the dialog. The callback
 * runs only when closeOnly is false and a callback was given.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.callback.Enableable;

final class PasswordCancelButtonListener implements View.OnClickListener {
    final BankPayController owner;
    private final Enableable callback;
    /**
     * When true the button only closes the dialog. Unlike PasswordCancelClickListener, this
     * listener never stops the countdown.
     */
    private final boolean closeOnly;

    PasswordCancelButtonListener(BankPayController bankPayController, boolean z, Enableable enableable) {
        this.owner = bankPayController;
        this.closeOnly = z;
        this.callback = enableable;
    }

    @Override
    public final void onClick(View view) {
        WelmeRio.onEvent(this.owner.activity, "small_account_password_page", "cancel_button");
        this.owner.dismissDialog();
        if (!this.closeOnly && this.callback != null) {
            this.callback.isEnabled();
        }
    }
}
