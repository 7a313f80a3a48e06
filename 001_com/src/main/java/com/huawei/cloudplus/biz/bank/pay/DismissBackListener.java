/*
 * Back handler for the password dialog that only calls returnResult, dismisses nothing itself, and
 * answers true.
 */
package com.huawei.cloudplus.biz.bank.pay;

import com.huawei.cloudplus.common.callback.CancelCallback;

final class DismissBackListener implements CancelCallback {
    private final CreditPayPage page;

    DismissBackListener(CreditPayPage creditPayPage) {
        this.page = creditPayPage;
    }

    @Override
    public boolean onBack() {
        this.page.returnResult();
        return true;
    }
}
