/*
 * Key-value callback whose key and value are ignored; each call only makes the controller
 * recompute its confirm button through updateConfirmButton.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class SignResultListener implements KeyValueCallback {
    final BankPayController owner;

    SignResultListener(BankPayController bankPayController) {
        this.owner = bankPayController;
    }

    @Override
    public final void onKeyValue(String key, String value) {
        this.owner.updateConfirmButton();
    }
}
