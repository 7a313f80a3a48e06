/*
 * A lifecycle callback for the bind screen. start2 writes the agreement preference as YES, passing
 * the screen as the second argument, and then calls showOobeOrInit. stop and finish both finish
 * the screen with its result.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.FinishableLifecycle;
import com.huawei.cloudplus.common.util.PayPreferences;

final class BankAccountBindCallback implements FinishableLifecycle {
    final BankAccountBindUI bankAccountBindUi;

    BankAccountBindCallback(BankAccountBindUI ui) {
        bankAccountBindUi = ui;
    }

    @Override
    public final void stop() {
        bankAccountBindUi.finishWithResult();
    }

    @Override
    public final void start2() {
        PayPreferences.setAcceptAgreement("YES", bankAccountBindUi);
        bankAccountBindUi.showOobeOrInit();
    }

    @Override
    public final void finish() {
        bankAccountBindUi.finishWithResult();
    }
}
