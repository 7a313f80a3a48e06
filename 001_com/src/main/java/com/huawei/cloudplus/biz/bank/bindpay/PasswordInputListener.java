/*
 * StringFilter used as a pair of callbacks. accepts forwards its string to sendSmsMessage and
 * matches ignores its value and opens the password dialog. Both return false.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import com.huawei.cloudplus.common.callback.StringFilter;

final class PasswordInputListener implements StringFilter {
    final BankPayController owner;

    PasswordInputListener(BankPayController bankPayController) {
        this.owner = bankPayController;
    }

    @Override
    public final boolean accepts(String password) {
        this.owner.sendSmsMessage(password);
        return false;
    }

    @Override
    public final boolean matches(String value) {
        this.owner.showPasswordDialog();
        return false;
    }
}
