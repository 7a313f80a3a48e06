/*
 * Uses the enabled check as an exit hook. Each call to isEnabled finishes the bind screen with its
 * result and then reports false.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.Enableable;

final class BankAccountBindExitListener implements Enableable {
    final BankAccountBindUI bankAccountBindUi;

    BankAccountBindExitListener(BankAccountBindUI ui) {
        bankAccountBindUi = ui;
    }

    @Override
    public final boolean isEnabled() {
        bankAccountBindUi.finishWithResult();
        return false;
    }
}
