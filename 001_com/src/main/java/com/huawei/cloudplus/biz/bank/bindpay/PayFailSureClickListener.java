/*
 * Cancel-labelled left button on the failure dialog. It closes the dialog and calls
 * verifyListener.matches(null), leaving the failure return code as it was, unlike the repay
 * button.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayUtils;

final class PayFailSureClickListener implements View.OnClickListener {
    final PaymentResultView owner;
    private final CustomDialog dialog;

    PayFailSureClickListener(PaymentResultView paymentResultView, CustomDialog customDialog) {
        this.owner = paymentResultView;
        this.dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        PayUtils.logDebug(PaymentResultView.TAG, "huaweipay_pay_fail sureView setOnCancelListener");
        WelmeRio.onEvent(this.owner.activity, "pay_fail_page", "sure_button");
        this.dialog.dismiss();
        this.owner.verifyListener.matches(null);
    }
}
