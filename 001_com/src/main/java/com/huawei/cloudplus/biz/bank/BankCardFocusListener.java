/*
 * When the watched field loses focus after an SMS code has been requested, this validates the
 * phone on BankSmsPage. Any result other than "YES" is shown as a phone error.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;

final class BankCardFocusListener implements View.OnFocusChangeListener {
    final BankSmsPage view;

    BankCardFocusListener(BankSmsPage view) {
        this.view = view;
    }

    @Override
    public final void onFocusChange(View clicked, boolean hasFocus) {
        if ((!hasFocus) && (view.smsCodeRequested)) {
            String invalidHint = view.checkPhone();
            if (!"YES".equals(invalidHint)) {
                view.showPhoneError(invalidHint);
            }
        }
    }
}
