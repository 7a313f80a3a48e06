/*
 * Validates the page's CVV2 field when the watched view loses focus. It does so only while
 * cvv2FocusLost is set and the CVV2 skip flag is not "YES".
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;

/**
 * 
 * <cvv2码失去焦点>
 * 
 */
final class CardFocusListener implements View.OnFocusChangeListener {
    final BankCardPayPage page;

    CardFocusListener(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final void onFocusChange(View oView, boolean isFocus) {
        if (isFocus || !page.cvv2FocusLost) {
            return;
        }
        if (!"YES".equals(page.getCvv2SkipFlag())) {
            page.validateCvv2();
        }
    }
}
