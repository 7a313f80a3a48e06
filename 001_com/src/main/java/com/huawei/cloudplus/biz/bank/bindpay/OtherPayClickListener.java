/*
 * "Other payment" link on the bind-card page. Once the license checkbox is agreed, it hides the
 * keyboard, records the click, dismisses the dialog and then sends a back key to the activity.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.common.util.PayUtils;

final class OtherPayClickListener implements View.OnClickListener {
    final BankPayController owner;

    OtherPayClickListener(BankPayController bankPayController) {
        this.owner = bankPayController;
    }

    @Override
    public final void onClick(View view) {
        if (PayUtils.isCheckboxAgreed(this.owner.licenseCheckBox)) {
            this.owner.hideKeyboard();
            WelmeRio.onEvent(this.owner.activity, "samll_bind_card_page", "otherpay_link");
            this.owner.dismissDialog();
            // Simulate a back key press to return to the other payment options
            this.owner.activity.onKeyDown(4, null);
        }
    }
}
