/*
 * Status listener passed to BankPayView.startPay. onSuccess does nothing and answers false.
 * onError answers false when the page is in its no-password mode. Otherwise it focuses the
 * password field, shows the returnCode900009des text on it and answers true.
 */
package com.huawei.cloudplus.biz.bank.pay;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.PayStatusListener;

final class PasswordCheckCallback implements PayStatusListener {
    private final CreditPayPage page;

    PasswordCheckCallback(CreditPayPage creditPayPage) {
        this.page = creditPayPage;
    }

    @Override
    public boolean onSuccess() {
        return false;
    }

    @Override
    public boolean onError() {
       if (this.page.cancelled) {
           return false;
       }
       this.page.inputField.requestFocus();
       String returdes = this.page.activity.getResources().getString(R.string.returnCode900009des);
       this.page.inputField.setError(returdes);
       return true;
    }
}
