/*
 * Moves from the card dialog to the password dialog. It closes the card dialog, opens a loading
 * PopupDialog whose back key goes to DismissBackListener, and rebuilds the small page with the
 * password layout. It stores inputField, cancelled and payButton on the page for
 * PasswordPayListener and PasswordCheckCallback to read. cancelled comes from
 * PayUtils.isPayLimited with pay type 4 and decides whether the password field is shown.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.uiutil.InputFieldUtils;
import com.huawei.cloudplus.common.uiutil.PopupDialog;
import com.huawei.cloudplus.common.util.PayUtils;

final class PayButtonListener implements View.OnClickListener {
    private final CreditPayPage page;

    PayButtonListener(CreditPayPage creditPayPage) {
        this.page = creditPayPage;
    }

    @Override
    public void onClick(View arg0) {
            // 打点2-2页，按钮点击
            WelmeRio.onEvent(
                    this.page.activity,
                    "samll_bind_card_page", "pay_button");

            this.page.payContext.payInfo.getDialogManager().dismissDialog();

            // 打点3-2账号密码
            WelmeRio.onEvent(
                    this.page.activity,
                    "pay_160_credit_pay", "small_account_password_page");
            // The dialog is kept so DialogCancelListener can dismiss it directly.
            PopupDialog dialog = this.page.showLoadingDialog(new DismissBackListener(this.page));

            // 软键盘保持隐藏
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // 内容部分，标题显示
            this.page.inflateSmallPage();
            View passwordView = LayoutInflater.from(this.page.activity)
                    .inflate(R.layout.small_password_pay, null);
            // The views below are looked up through contentView, so they can be found only after
            // the password layout is added here.
            this.page.bodyLayout.addView(passwordView);
            TextView accountname = (TextView) this.page.contentView
                    .findViewById(R.id.huaweipay_account_name);
            // 幸福账户用户名显示
            String accountNameText = this.page.activity.getResources()
                    .getString(R.string.huaweipay_id);
            // Every $ in the account-name template is replaced by the account name.
            accountNameText = accountNameText.replace("$",
                    this.page.payContext.getAccountInfo().getAccountName());
            accountname.setText(accountNameText);

            // 1、不需密码 2、需密码
            this.page.inputField = (EditText) this.page.contentView
                    .findViewById(R.id.huaweipay_small_password_edit);
            InputFieldUtils.addCallbackWatcher(
                    this.page.inputField, new PasswordChangeCallback(this.page));
            // Must be set before any pay click, because PasswordPayListener and
            // PasswordCheckCallback branch on it.
            this.page.cancelled = PayUtils.isPayLimited(
                    this.page.payContext, "4");
            PayUtils.logDebug(this.page.logTag, "isDismissPay" + this.page.cancelled);

            // 确定/取消
            Button cancle = (Button) this.page.contentView
                    .findViewById(R.id.huaweipay_cancle_btn);
            cancle.setOnClickListener(new DialogCancelListener(
                    this.page, dialog));

            this.page.payButton = (Button) this.page.contentView
                    .findViewById(R.id.huaweipay_small_account_pay_btn);
            this.page.payButton.setOnClickListener(new PasswordPayListener(this.page));

            // A limited payment hides the password field. Otherwise the page's toggleVisibility
            // sets the starting state, which is the same call the text watcher makes on each
            // change.
            if (this.page.cancelled) {
                this.page.inputField.setVisibility(View.GONE);
            } else {
                this.page.toggleVisibility();
            }
            // 使得背景密码字空，而光标不显示
            accountname.requestFocus();
            dialog.setContentView(this.page.contentView);
            dialog.show();
    }
}
