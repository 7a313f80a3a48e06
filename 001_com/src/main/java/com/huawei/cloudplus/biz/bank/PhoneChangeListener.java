/*
 * Marks the phone field as edited and re-evaluates button states on each text change, ignoring
 * both callback strings.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class PhoneChangeListener implements KeyValueCallback {

    final BankSmsPage page;

    PhoneChangeListener(BankSmsPage bankSmsPage) {
        this.page = bankSmsPage;
    }

    @Override
    public final void onKeyValue(final String targetValue, final String regex) {
        page.phoneChanged = true;
        page.refreshButtons();
    }

}
