/*
 * Confirm button on the success dialog. It closes the dialog and then reports success through
 * verifyListener.accepts(null), while every failure exit calls matches instead.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayUtils;

final class PaySuccessSureClickListener implements View.OnClickListener {
    final PaymentResultView owner;
    private final CustomDialog dialog;

    PaySuccessSureClickListener(PaymentResultView paymentResultView, CustomDialog customDialog) {
        this.owner = paymentResultView;
        this.dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        PayUtils.logDebug(PaymentResultView.TAG, "huaweipay_pay_success sureView  setOnCancelListener");
        WelmeRio.onEvent(this.owner.activity, "pay_success_page", "sure_button");
        this.dialog.dismiss();
        this.owner.verifyListener.accepts(null);
    }
}
