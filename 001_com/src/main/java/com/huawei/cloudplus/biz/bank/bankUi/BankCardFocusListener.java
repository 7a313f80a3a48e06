/*
 * When the watched field loses focus after phoneErrorShown is set, and validatePhone returns
 * anything but YES (null included), the card screen shows the phone error.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.view.View;

final class BankCardFocusListener implements View.OnFocusChangeListener {
    final BankCardInfoUI bankCardInfoUi;

    BankCardFocusListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && bankCardInfoUi.phoneErrorShown && !"YES".equals(bankCardInfoUi.validatePhone())) {
            bankCardInfoUi.showPhoneError();
        }
    }
}
