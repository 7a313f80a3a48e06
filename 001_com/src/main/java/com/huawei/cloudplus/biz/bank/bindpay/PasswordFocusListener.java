/*
 * When the watched field loses focus, it reads the controller's input check and shows the returned
 * string as an error, unless the string is "YES".
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final BankPayController owner;

    PasswordFocusListener(BankPayController bankPayController) {
        this.owner = bankPayController;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (!z) {
            String passwordText = this.owner.getSmsCodeInput();
            if (!"YES".equals(passwordText)) {
                // The first argument is false here, while PasswordErrorListener passes true.
                this.owner.showSmsCodeError(false, passwordText);
            }
        }
    }
}
