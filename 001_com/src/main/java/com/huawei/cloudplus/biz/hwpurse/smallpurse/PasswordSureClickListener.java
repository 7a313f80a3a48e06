/*
 * Confirm handler for the password dialog. Unless the controller's cancelled flag is set, it
 * requires a non-empty password from the input field; an empty field gets an error and stops the
 * click, and a filled one is stored as the client password. It then shows the paying progress
 * dialog, sets noPassFlag to "1" and starts a "purse" catalog pay whose result goes to
 * PurseCheckCallback.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.text.TextUtils;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.DialogManager;
import com.huawei.cloudplus.common.util.PayUtils;

final class PasswordSureClickListener implements View.OnClickListener {

    final SmallPurseController host;

    PasswordSureClickListener(SmallPurseController host) {
        this.host = host;
    }


    @Override
    public final void onClick(View view) {

        PayUtils.hideKeyboard(host.activity, host.passwordInput);
        WelmeRio.onEvent(host.activity, "small_account_password_page", "sure_button");
        // password starts null, so the first isEmpty check always reads the field's text.
        String password = null;

        if (!host.cancelled) {
            if (TextUtils.isEmpty(password)) {
                password = host.passwordInput.getText().toString();
            }

            if (TextUtils.isEmpty(password)) {
                host.passwordInput.requestFocus();
                host.passwordInput.setError(
                        host.activity
                                .getResources()
                                .getString(R.string.huaweipay_account_password_empty));
                return;
            }

            host.payContext.getBizInfo().setClientPass(password);
        }
        DialogManager dialogTip = host.payContext.sdkConfig.getDialogHelper();
        dialogTip.showProgressDialog(host.activity, R.string.huaweipay_bank_paying, false);

        host.payContext.sdkConfig.noPassFlag = "1";
        BankPayPage bankPayPage = new BankPayPage(host.activity, host.payContext, null);
        bankPayPage.startCatalogPay("purse", new PurseCheckCallback(host));
    }
}
