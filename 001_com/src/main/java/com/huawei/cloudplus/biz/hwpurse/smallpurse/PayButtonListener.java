/*
 * Serves the main purse button, whose label picks the action: the sure-pay label means pay, any
 * other label means recharge. Paying first checks the agreement tag when the agreement row is
 * shown. It then either pays at once when `page.cancelled` is set or opens the password dialog,
 * whose confirm button runs the same payment steps in AccountPasswordSureListener. Recharging
 * clears rechargePending, closes the dialog and opens the recharge activity through PurseFlow.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.hwpurse.PurseFlow;
import com.huawei.cloudplus.common.uiutil.BankPayView;
import com.huawei.cloudplus.common.util.AccountStore;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 小额钱包余额充足 确定、充值监听
 */
final class PayButtonListener implements View.OnClickListener {
    private final Button button;
    final SmallPursePage page;

    PayButtonListener(final SmallPursePage page, final Button button) {
        this.button = button;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Comparing against the resource string ties this branch to SmallPursePage, which sets
        // that label only when the balance covers the amount.
        if (page.activity.getResources().getString(R.string.huaweipay_sure_pay)
                .equals(this.button.getText().toString())) {// 确定支付
            WelmeRio.onEvent(page.activity, "small_purse_page", "pay_button");
            // closeButton is null unless the agreement row was shown; an unticked box shows a
            // short toast and stops, and a ticked one saves the account through AccountStore
            // before paying.
            if (page.closeButton != null) {// 协议提示
                PayUtils.logDebug(page.tag, " checkbox  " + page.closeButton.getTag());
                if (!"YES".equals(page.closeButton.getTag())) {
                    Toast.makeText(page.activity, R.string.agree_note, 0).show();
                    return;
                } else {
                    AccountStore.saveAccount("", page.activity);
                }
            }
            if (page.cancelled) {// 无需输入密码，直接支付
                page.payContext.state.getLoadingHelper().show(page.activity,
                        R.string.huaweipay_bank_paying, false);
                page.payContext.state.setPayMode("1");
                page.payContext.state.purseSession = page.payContext.getPurseSession();
                new BankPayView(page.activity, page.payContext, null).setPayMode(
                        "purse", new PasswordValidator(page));
            } else {
                page.showAccountPasswordDialog();
            }
        } else {// 充值
            page.payContext.state.rechargePending = false;
            page.dismissDialog();
            new PurseFlow(page.activity, page.payContext).openRechargeActivity();
            WelmeRio.onEvent(page.activity, "small_purse_page", "recharge_button");
        }
    }
}
