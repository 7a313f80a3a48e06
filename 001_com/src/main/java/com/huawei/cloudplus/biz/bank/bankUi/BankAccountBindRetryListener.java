/*
 * A lifecycle callback for the bind screen. start2 calls loadPurse on that screen, and stop
 * finishes the screen with its result.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class BankAccountBindRetryListener implements Lifecycle {
    final BankAccountBindUI bankAccountBindUi;

    BankAccountBindRetryListener(BankAccountBindUI ui) {
        bankAccountBindUi = ui;
    }

    @Override
    public final void start2() {
        bankAccountBindUi.loadPurse();
    }

    @Override
    public final void stop() {
        bankAccountBindUi.finishWithResult();
    }
}
