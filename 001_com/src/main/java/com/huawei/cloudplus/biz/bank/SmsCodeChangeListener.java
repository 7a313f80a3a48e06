/*
 * Marks the SMS code field as edited and re-evaluates button states on each text change, ignoring
 * both callback strings.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class SmsCodeChangeListener implements KeyValueCallback {
    final BankSmsPage page;

    SmsCodeChangeListener(BankSmsPage bankSmsPage) {
        this.page = bankSmsPage;
    }

    @Override
    public final void onKeyValue(String first, String second) {
        page.smsChanged = true;
        page.refreshButtons();
    }

}
