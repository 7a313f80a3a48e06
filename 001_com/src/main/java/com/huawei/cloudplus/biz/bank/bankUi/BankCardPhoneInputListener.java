/*
 * On each key-value callback it marks the phone error as shown and refreshes the next button. Once
 * the phone field holds at least 11 characters and validatePhone does not return YES, it shows the
 * phone error at once.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.text.TextUtils;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class BankCardPhoneInputListener implements KeyValueCallback {
    final BankCardInfoUI bankCardInfoUi;

    BankCardPhoneInputListener(BankCardInfoUI ui) {
        bankCardInfoUi = ui;
    }

    @Override
    public final void onKeyValue(String key, String value) {
        bankCardInfoUi.phoneErrorShown = true;
        bankCardInfoUi.updateNextButton();
        String enterPhone = bankCardInfoUi.phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(enterPhone) && enterPhone.length() >= 11 && !"YES".equals(bankCardInfoUi.validatePhone())) {
            bankCardInfoUi.showPhoneError();
        }
    }
}
