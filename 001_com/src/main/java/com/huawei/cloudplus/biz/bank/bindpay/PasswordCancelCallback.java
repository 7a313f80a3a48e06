package com.huawei.cloudplus.biz.bank.bindpay;

import com.huawei.cloudplus.common.callback.Enableable;

/**
 * Enableable that wraps another one: it first calls the wrapped callback, if there is one, then
 * stops the controller's countdown, and it returns true.
 */
final class PasswordCancelCallback implements Enableable {
    final BankPayController owner;
    private final Enableable callback;

    PasswordCancelCallback(BankPayController bankPayController, Enableable enableable) {
        this.owner = bankPayController;
        this.callback = enableable;
    }

    @Override
    public final boolean isEnabled() {
        if (this.callback != null) {
            // The inner callback's return value is ignored; this wrapper always returns true.
            this.callback.isEnabled();
        }
        this.owner.stopCountdown();
        return true;
    }
}
