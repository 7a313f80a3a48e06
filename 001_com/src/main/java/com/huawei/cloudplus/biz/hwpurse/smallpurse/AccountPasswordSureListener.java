/*
 * Handles the confirm button of the password dialog. It hides the keyboard and records the click.
 * Unless `page.cancelled` is set, it stores the entered password on the purse account. It then
 * shows the paying indicator, sets pay mode "1", copies the purse session into the pay state and
 * starts a purse payment in BankPayView with PasswordValidator as its status listener.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.text.TextUtils;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.uiutil.BankPayView;

/** 支付 */
final class AccountPasswordSureListener implements View.OnClickListener {
    final SmallPursePage page;

    AccountPasswordSureListener(final SmallPursePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PayUtils.hideSoftKeyboard(page.activity, page.inputField);
        WelmeRio.onEvent(page.activity, "small_account_password_page", "sure_button");
        if (!page.cancelled) {// 校验密码
            String password = page.inputField.getText().toString();
            // An empty field stops here with focus and an inline error, so no indicator or payment
            // is started.
            if (TextUtils.isEmpty(password)) {// 密码为空
                page.inputField.requestFocus();
                page.inputField.setError(page.activity.getResources().getString(
                        R.string.huaweipay_account_password_empty));
                return;
            } else {
                page.payContext.getPurseAccount().setPassword(password);
            }
        }
        page.payContext.state.getLoadingHelper().show(page.activity,
                R.string.huaweipay_bank_paying, false);
        page.payContext.state.setPayMode("1");
        page.payContext.state.purseSession = page.payContext.getPurseSession();
        new BankPayView(page.activity, page.payContext, null).setPayMode(
                "purse", new PasswordValidator(page));
    }
}
