/*
 * Status listener passed to BankPayView for purse payments; it always reports that the payment is
 * not retryable.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.PayStatusListener;

final class PasswordValidator implements PayStatusListener {
    final SmallPursePage page;

    PasswordValidator(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    /** 设置密码出错 */
    @Override
    public boolean validate() {
        // With `cancelled` false the password field gets focus and an error text and true is
        // returned; with it true nothing is shown and false is returned.
        if (page.cancelled) {
            return false;
        } else {
            page.inputField.requestFocus();
            page.inputField.setError(page.activity.getResources().getString(
                    R.string.returnCode900009des));
            return true;
        }
    }
}
