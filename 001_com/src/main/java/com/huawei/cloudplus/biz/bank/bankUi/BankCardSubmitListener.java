/*
 * A key-value callback that ignores its key and value and only refreshes the card info screen's
 * next button. Unlike the CVV2 and phone callbacks, it sets no error flag.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class BankCardSubmitListener implements KeyValueCallback {
    final BankCardInfoUI bankCardInfoUi;

    BankCardSubmitListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onKeyValue(String key, String value) {
        bankCardInfoUi.updateNextButton();
    }
}
