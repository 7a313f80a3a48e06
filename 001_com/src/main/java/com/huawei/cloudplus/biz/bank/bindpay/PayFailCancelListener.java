/*
 * Cancelling the failure dialog, for example with the back key, takes the same exit as its
 * buttons: verifyListener.matches(null).
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.content.DialogInterface;

import com.huawei.cloudplus.common.util.PayUtils;

final class PayFailCancelListener implements DialogInterface.OnCancelListener {
    final PaymentResultView owner;

    PayFailCancelListener(PaymentResultView paymentResultView) {
        this.owner = paymentResultView;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PayUtils.logDebug(PaymentResultView.TAG, "huaweipay_pay_fail setOnCancelListener");
        this.owner.verifyListener.matches(null);
    }
}
