/*
 * Click handler for the small purse dialog's main button, which acts only once the license
 * checkbox is agreed. The button's current text chooses the action. When the text equals the
 * recharge string, the dialog closes and the recharge activity starts. Otherwise, with the
 * controller's cancelled flag set, payment starts at once through a purse catalog pay; with the
 * flag clear, the password flow runs through startPayment.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.hwpurse.PurseFlow;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.DialogManager;
import com.huawei.cloudplus.common.util.PayUtils;

final class PayButtonClickListener implements View.OnClickListener {
    final SmallPurseController host;
    private final Button payButton;

    PayButtonClickListener(SmallPurseController host, Button payButton) {
        this.host = host;
        this.payButton = payButton;
    }

    @Override
    public final void onClick(View viewx) {
        boolean agreed = PayUtils.isCheckboxAgreed((View) this.host.licenseCheckBox);
        if (agreed) {

            String rechargeButtonText = this.host.activity.getResources().getString(R.string.recharge);

            // Comparing the shown text with the resource string means any other label, such as the
            // purchase or can-pay text set by showSmallPurse, falls into the pay branch.
            if (rechargeButtonText.equals(this.payButton.getText().toString())) {
                this.host.dismissDialog();
                new PurseFlow(this.host.activity, this.host.payContext).startRechargeActivity();
                WelmeRio.onEvent(this.host.activity, "small_purse_page", "recharge_button");
            } else {

                WelmeRio.onEvent(this.host.activity, "small_purse_page", "pay_button");
                if (this.host.cancelled) {
                    // Inside this branch cancelled is true, so the password block below is skipped
                    // and no client password is set before paying.
                    String password = null;
                    if (!this.host.cancelled) {
                        if (TextUtils.isEmpty(password)) {
                            password = this.host.passwordInput.getText().toString();
                        }
                        if (TextUtils.isEmpty(password)) {
                            this.host.passwordInput.requestFocus();
                            this.host.passwordInput.setError(
                                    this.host
                                            .activity
                                            .getResources()
                                            .getString(R.string.huaweipay_account_password_empty));
                            return;
                        }
                        this.host.payContext.getBizInfo().setClientPass(password);
                    }
                    DialogManager dialogTip = this.host.payContext.sdkConfig.getDialogHelper();
                    dialogTip.showProgressDialog(this.host.activity, R.string.huaweipay_bank_paying, false);
                    this.host.payContext.sdkConfig.noPassFlag = "1";
                    new BankPayPage(this.host.activity, this.host.payContext, null).startCatalogPay("purse", new PurseCheckCallback(this.host));
                } else {
                    // When invoked, ShowSmallPurseListener reopens the small purse dialog through
                    // this listener's host. The password page's cancel button calls it, so
                    // cancelling there brings the user back to this dialog.
                    this.host.startPayment(new ShowSmallPurseListener(this));
                }
            }
        }
    }
}
