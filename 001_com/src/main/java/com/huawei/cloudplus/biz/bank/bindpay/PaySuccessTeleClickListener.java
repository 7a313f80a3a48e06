/*
 * Customer service number on the success dialog. A click dials the number captured at build time
 * and records the click under the same event names as the failure page.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;

final class PaySuccessTeleClickListener implements View.OnClickListener {
    final PaymentResultView owner;
    private final String phone;

    PaySuccessTeleClickListener(PaymentResultView paymentResultView, String phone) {
        this.owner = paymentResultView;
        this.phone = phone;
    }

    @Override
    public final void onClick(View view) {
        PayViewUtils.dialPhone(this.phone, this.owner.activity);
        WelmeRio.onEvent(this.owner.activity, "pay_200", "customer_tele_button");
    }
}
