/*
 * An input callback that ignores its arguments, opens the result page on BankSmsPage and then
 * refreshes its button states.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.InputCallback;

final class BankCardResultCallback implements InputCallback {
    final BankSmsPage view;

    BankCardResultCallback(BankSmsPage view) {
        this.view = view;
    }

    @Override
    public final void onInput(String value, String hint) {
        view.openResultPage();
        view.updateButtonStates();
    }
}
