/*
 * When the phone field loses focus after an edit, shows the validation error without taking focus
 * back, unless the status is "YES".
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PhoneFocusListener implements OnFocusChangeListener {

    final BankSmsPage page;

    PhoneFocusListener(BankSmsPage bankSmsPage) {
        this.page = bankSmsPage;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && page.phoneChanged) {
            String phone = page.getPhoneInput();
            if (!"YES".equals(phone)) {
                page.showPhoneError(false, phone);
            }
        }
    }

}
