/*
 * Validates the page's month field when the watched view loses focus. It does so only while
 * monthFocusLost is set and the month skip flag is not "YES".
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;

/**
 * 
 * 有效期月份失去焦点
 * 
 */
final class CvvFocusListener implements View.OnFocusChangeListener {
    final BankCardPayPage page;

    CvvFocusListener(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final void onFocusChange(View oView, boolean isFocus) {
        if (!(!isFocus && page.monthFocusLost)) {
            return;
        }
        if (!"YES".equals(page.getMonthSkipFlag())) {
            page.validateMonth();
        }
    }
}
