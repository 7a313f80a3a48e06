/*
 * Pay button on the bind-card page. It does nothing until the license checkbox is agreed, then
 * hides the keyboard and records the click with WelmeRio.onEvent.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.util.PayUtils;

final class BindCardPayClickListener implements View.OnClickListener {
    final BankPayController owner;

    BindCardPayClickListener(BankPayController bankPayController) {
        this.owner = bankPayController;
    }

    @Override
    public final void onClick(View view) {
        if (PayUtils.isCheckboxAgreed(this.owner.licenseCheckBox)) {
            this.owner.hideKeyboard();
            WelmeRio.onEvent(this.owner.activity, "samll_bind_card_page", "pay_button");
            // A null bankEntity is only logged, and the click has no further effect.
            if (this.owner.bankEntity == null) {
                PayUtils.logDebug(this.owner.tag, "bankPayEntity::" + this.owner.bankEntity);
            } else {
                // Fully qualified because this package has its own BankPayController. The parent
                // package's controller is built with this controller's activity, context, entity
                // and handler, and checkCardChannel(true, true) is called on it.
                new com.huawei.cloudplus.biz.bank.BankPayController(this.owner.activity, this.owner.payContext, this.owner.bankEntity, this.owner.uiHandler).checkCardChannel(true, true);
            }
        }
    }
}
