/*
 * Back handler for the card dialog that closes it through the dialog manager, calls returnResult
 * and answers false, unlike DismissBackListener.
 */
package com.huawei.cloudplus.biz.bank.pay;

import com.huawei.cloudplus.common.callback.CancelCallback;

final class CreditPayBackListener implements CancelCallback {
    private final CreditPayPage page;

    CreditPayBackListener(CreditPayPage creditPayPage) {
        page = creditPayPage;
    }

    @Override
    public boolean onBack() {
        this.page.payContext.payInfo.getDialogManager().dismissDialog();
        this.page.returnResult();
        return false;
    }
}
