/*
 * When the SMS field loses focus after an edit, passes any status other than "YES" to showSmsError
 * without refocusing; that method maps "NULL" and "NO" to messages.
 */
package com.huawei.cloudplus.biz.bank;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class SmsCodeFocusListener implements OnFocusChangeListener {

    final BankSmsPage page;

    SmsCodeFocusListener(BankSmsPage bankSmsPage) {
        this.page = bankSmsPage;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && page.smsChanged) {
            String sms = page.getSmsInput();
            if (!"YES".equals(sms)) {
                page.showSmsError(false, sms);
            }
        }
    }

}
