/*
 * Repay button on the failure dialog. It resets the return code and closes the dialog before
 * calling verifyListener.matches(null).
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.uiutil.CustomDialog;

final class PayFailRepayClickListener implements View.OnClickListener {
    final PaymentResultView owner;
    private final CustomDialog dialog;

    PayFailRepayClickListener(PaymentResultView paymentResultView, CustomDialog customDialog) {
        this.owner = paymentResultView;
        this.dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        // The return code is set to "40000" before matches runs, so the receiver sees 40000 in
        // place of the failure code.
        this.owner.payContext.getSubmitParams().setReturnCode("40000");
        WelmeRio.onEvent(this.owner.activity, "pay_fail_page", "repay_button");
        this.dialog.dismiss();
        this.owner.verifyListener.matches(null);
    }
}
