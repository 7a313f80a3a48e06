/*
 * A key-value callback for the card info screen that ignores its key and value and then refreshes
 * the next button. Setting cvv2ErrorShown arms the CVV2 focus listener, which shows an error only
 * once that flag is true.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class BankCardCompleteListener implements KeyValueCallback {
    final BankCardInfoUI bankCardInfoUi;

    BankCardCompleteListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onKeyValue(String key, String value) {
        // cvv2ErrorShown is set before the next button is refreshed.
        bankCardInfoUi.cvv2ErrorShown = true;
        bankCardInfoUi.updateNextButton();
    }
}
