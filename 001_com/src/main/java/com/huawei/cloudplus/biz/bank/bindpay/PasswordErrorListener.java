/*
 * StateChecker with two error hooks for the password step. Each hook puts an error text in front
 * of the user and returns true. The exception is isActive, which returns false without showing
 * anything when the controller is logged in.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.StateChecker;

final class PasswordErrorListener implements StateChecker {
    final BankPayController owner;

    PasswordErrorListener(BankPayController bankPayController) {
        this.owner = bankPayController;
    }

    @Override
    public final boolean isReady() {
        // passwordInput may be null; focus is requested only if it exists, but the 900010 text is
        // shown either way.
        if (this.owner.passwordInput != null) {
            this.owner.passwordInput.requestFocus();
        }
        this.owner.showSmsCodeError(true, this.owner.activity.getResources().getString(R.string.returnCode900010des));
        return true;
    }

    @Override
    public final boolean isActive() {
        if (this.owner.isLogin) {
            return false;
        }
        // A missing or hidden field cannot display an inline error, so a short toast carries the
        // 900009 text instead. Otherwise the field takes focus and gets the text through setError.
        if (this.owner.passwordInput == null || !this.owner.passwordInput.isShown()) {
            Toast.makeText(this.owner.activity, R.string.returnCode900009des, Toast.LENGTH_SHORT).show();
        } else {
            this.owner.passwordInput.requestFocus();
            this.owner.passwordInput.setError(this.owner.activity.getResources().getString(R.string.returnCode900009des));
        }
        return true;
    }
}
