/*
 * Enableable handed to startPay by BankBindHandler's 54000 branch. When its isEnabled hook is
 * called it opens the credit card pay page through the handler's controller and returns false.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import com.huawei.cloudplus.common.callback.Enableable;

final class BindCancelCallback implements Enableable {
    final BankBindHandler owner;

    BindCancelCallback(BankBindHandler bankBindHandler) {
        this.owner = bankBindHandler;
    }

    @Override
    public final boolean isEnabled() {
        // Reaches the controller through the handler's own owner field.
        this.owner.owner.showCreditCardPay();
        return false;
    }
}
