/*
 * Holds the controller and the cancel listener given to startPayment; the listener is used only
 * when matches opens the password page, whose cancel button invokes it. Both callbacks answer
 * false.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.DialogManager;

/**
 * Result handler for runPaymentCheck: accepts pays with the given password, matches falls back to
 * the password page.
 */
final class PayResultCallback implements StringFilter {

    final SmallPurseController host;
    private final Enableable callback;

    PayResultCallback(SmallPurseController host, Enableable callback) {


        this.host = host;
        this.callback = callback;
    }

    @Override
    public final boolean accepts(String password) {
        if (!host.cancelled) {
            // An empty or null argument falls back to the text typed into passwordInput.
            if (TextUtils.isEmpty(password)) {
                password = host.passwordInput.getText().toString();
            }
            if (TextUtils.isEmpty(password)) {
                host.passwordInput.requestFocus();
                host.passwordInput.setError(
                        host.activity
                                .getResources()
                                .getString(R.string.huaweipay_account_password_empty));
                // An empty password leaves an error on the field and returns without starting
                // payment.
                return false;
            }
            host.payContext.getBizInfo().setClientPass(password);
        }

        DialogManager dialogTip = host.payContext.sdkConfig.getDialogHelper();
        dialogTip.showProgressDialog(host.activity, R.string.huaweipay_bank_paying, false);
        // noPassFlag is set to "1" on every path that reaches the pay call, even when a password
        // was just stored.
        host.payContext.sdkConfig.noPassFlag = "1";
        new BankPayPage(host.activity, host.payContext, null).startCatalogPay("purse", new PurseCheckCallback(host));
        return false;
    }

    @Override
    public final boolean matches(String response) {
        host.showPasswordPage(callback);
        return false;
    }

}
