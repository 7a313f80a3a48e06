/*
 * Cancel listener for the failure dialog. It logs, then reports failure to the page's result
 * listener with a null argument, so cancelling ends the same way as tapping OK.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.util.PayUtils;

final class PayFailCancelListener implements DialogInterface.OnCancelListener {
    private final PayResultPage page;

    PayFailCancelListener(PayResultPage payResultPage) {
        this.page = payResultPage;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        PayUtils.logDebug(PayResultPage.LOG_TAG, "huaweipay_pay_fail setOnCancelListener");
        this.page.callback.onPayFailure(null);
    }
}
