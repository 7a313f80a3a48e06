/*
 * Turns a string check into a click. accepts ignores its input, clicks the stored view when that
 * view is not null, and always returns false, so it accepts no string.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.view.View;

import com.huawei.cloudplus.common.callback.StringValidator;

final class BankAccountBindClickListener implements StringValidator {
    private final View clickTarget;
    final BankAccountBindUI bankAccountBindUi;

    BankAccountBindClickListener(BankAccountBindUI ui, View v) {
        bankAccountBindUi = ui;
        clickTarget = v;
    }

    @Override
    public final boolean accepts(String input) {
        if (clickTarget != null) {
            clickTarget.performClick();
        }
        return false;
    }
}
