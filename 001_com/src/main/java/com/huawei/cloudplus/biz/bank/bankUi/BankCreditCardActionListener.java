package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class BankCreditCardActionListener implements Lifecycle {
    final BankCreditCardDatailUI bankCreditCardDatailUi;

    BankCreditCardActionListener(BankCreditCardDatailUI ui) {
        bankCreditCardDatailUi = ui;
    }

    @Override
    public final void start2() {
        // The query starts with the entity's card number. Stopping does nothing.
        bankCreditCardDatailUi.startQuery(bankCreditCardDatailUi.cardEntity.getCreditCardNumber());
    }

    @Override
    public final void stop() {
    }
}
