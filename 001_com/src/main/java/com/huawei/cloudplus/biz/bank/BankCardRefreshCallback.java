/*
 * An input callback that ignores the value and error it receives and only clears the page hint,
 * then refreshes BankSmsPage's button states.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.InputCallback;

final class BankCardRefreshCallback implements InputCallback {
    final BankSmsPage view;

    BankCardRefreshCallback(BankSmsPage view) {
        this.view = view;
    }

    @Override
    public final void onInput(String value, String error) {
        view.resetHint();
        view.updateButtonStates();
    }
}
