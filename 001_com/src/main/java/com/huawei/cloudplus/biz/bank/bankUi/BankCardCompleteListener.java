package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class BankCardCompleteListener implements KeyValueCallback {
    final BankCardInfoUI bankCardInfoUi;

    BankCardCompleteListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onKeyValue(String key, String value) {
        // access$2100 runs before the next button is refreshed.
        BankCardInfoUI.access$2100(bankCardInfoUi);
        bankCardInfoUi.updateNextButton();
    }
}
