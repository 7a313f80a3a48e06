/*
 * When the watched field loses focus after cvv2ErrorShown is set, and validateCvv2 returns
 * anything but YES (null included), the card screen shows the CVV2 error.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.view.View;

final class BankCardFieldFocusListener implements View.OnFocusChangeListener {
    final BankCardInfoUI bankCardInfoUi;

    BankCardFieldFocusListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && bankCardInfoUi.cvv2ErrorShown && !"YES".equals(bankCardInfoUi.validateCvv2())) {
            bankCardInfoUi.showCvv2Error();
        }
    }
}
