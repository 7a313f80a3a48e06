/*
 * Passes lifecycle calls to the bind screen it holds. start2 asks that screen to query the bind
 * state, and stop finishes the screen with its result.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class BankAccountBindActionListener implements Lifecycle {
    final BankAccountBindUI bankAccountBindUi;

    BankAccountBindActionListener(BankAccountBindUI ui) {
        bankAccountBindUi = ui;
    }

    @Override
    public final void start2() {
        bankAccountBindUi.queryBindState();
    }

    @Override
    public final void stop() {
        bankAccountBindUi.finishWithResult();
    }
}
