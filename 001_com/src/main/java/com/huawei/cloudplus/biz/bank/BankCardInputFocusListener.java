/*
 * When the watched field loses focus once payment has started, this validates the SMS code on
 * BankSmsPage. Any result other than "YES" is shown as an SMS error, with false passed as the
 * first argument.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;

final class BankCardInputFocusListener implements View.OnFocusChangeListener {
    final BankSmsPage view;

    BankCardInputFocusListener(BankSmsPage view) {
        this.view = view;
    }

    @Override
    public final void onFocusChange(View clicked, boolean hasFocus) {
        if ((!hasFocus) && (view.payStarted)) {
            String invalidHint = view.checkSmsCode();
            if (!"YES".equals(invalidHint)) {
                view.showSmsError(false, invalidHint);
            }
        }
    }
}
