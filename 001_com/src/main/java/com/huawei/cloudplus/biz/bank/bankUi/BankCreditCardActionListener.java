package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class BankCreditCardActionListener implements Lifecycle {
    final BankCreditCardDatailUI bankCreditCardDatailUi;

    BankCreditCardActionListener(BankCreditCardDatailUI ui) {
        bankCreditCardDatailUi = ui;
    }

    @Override
    public final void start2() {
        // The query starts again with the entity's bind id, as the set-default button does. Stopping does nothing.
        bankCreditCardDatailUi.startQuery(bankCreditCardDatailUi.cardEntity.getBindid());
    }

    @Override
    public final void stop() {
    }
}
