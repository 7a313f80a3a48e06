/*
 * Cancel listener for the success dialog. It logs, then reports success to the page's result
 * listener with a null argument, matching what the OK button does.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.util.PayUtils;

final class PaySuccessCancelListener implements DialogInterface.OnCancelListener {
    private final PayResultPage page;

    PaySuccessCancelListener(PayResultPage payResultPage) {
        this.page = payResultPage;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        PayUtils.logDebug(PayResultPage.LOG_TAG, "huaweipay_pay_success  setOnCancelListener");
        this.page.callback.onPaySuccess(null);
    }
}
