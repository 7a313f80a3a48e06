/*
 * StringFilter that routes a verified password. With the UnionPay channel the password goes to the
 * SMS pay dialog together with the stored callback; with any other channel it is submitted
 * directly. matches opens the SMS dialog without a password.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.callback.StringFilter;

final class PasswordVerifyListener implements StringFilter {
    final BankPayController owner;
    private final Enableable callback;

    PasswordVerifyListener(BankPayController bankPayController, Enableable enableable) {
        this.owner = bankPayController;
        this.callback = enableable;
    }

    @Override
    public final boolean accepts(String password) {
        // bankEntity must be set before accepts runs, or getChannel throws NullPointerException.
        if ("UnionPay".equals(this.owner.bankEntity.getChannel())) {
            this.owner.showSmsPayDialog(this.callback, password);
            return false;
        }
        this.owner.submitPay(password);
        return false;
    }

    @Override
    public final boolean matches(String value) {
        this.owner.showSmsPayDialog(this.callback, null);
        return false;
    }
}
