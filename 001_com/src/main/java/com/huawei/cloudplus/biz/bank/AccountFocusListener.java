/*
 * Validates the page's year field when the watched view loses focus.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;

/**
 * 
 * 有效期失去焦点
 * 
 */
final class AccountFocusListener implements View.OnFocusChangeListener {
    final BankCardPayPage page;

    AccountFocusListener(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final void onFocusChange(View oView, boolean isFocus) {
        // Continues only on focus loss while the page's yearFocusLost flag is set. Gaining focus
        // does nothing, and a "YES" skip flag suppresses validation.
        if (!(!isFocus && page.yearFocusLost)) {
            return;
        }
        if (!"YES".equals(page.getYearSkipFlag())) {
            page.validateYear();
        }
    }
}
