/*
 * Handles the pay button of the password dialog. If a password is required and the field is empty,
 * it only marks the field with an error. Otherwise it stores the password in the account info,
 * finds the card whose label equals selectedCard, shows a progress dialog and starts a BankPayView
 * payment, with PasswordCheckCallback as its status listener.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.text.TextUtils;
import android.view.View;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.model.BankAccount;
import com.huawei.cloudplus.biz.bank.model.CreditCard;
import com.huawei.cloudplus.common.callback.PayStatusListener;
import com.huawei.cloudplus.common.uiutil.BankPayView;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;

final class PasswordPayListener implements View.OnClickListener {
    private final CreditPayPage page;

    PasswordPayListener(CreditPayPage creditPayPage) {
        this.page = creditPayPage;
    }

    @Override
    public void onClick(View arg0) {
        // 打点6-1，支付按钮点击
        WelmeRio.onEvent(
                this.page.activity,
                "small_account_password_page", "pay_button");
        String password = this.page.inputField.getText().toString();

        // When cancelled is true the field is hidden, so an empty password is accepted and the
        // payment goes ahead.
        if (!this.page.cancelled && TextUtils.isEmpty(password)) {
            this.page.inputField.requestFocus();
            String emptypass = this.page.activity.getResources()
                    .getString(R.string.huaweipay_account_password_empty);
            this.page.inputField.setError(emptypass);
        } else {
            // 把卡号传入，并设置卡号
            CreditCard bank = new CreditCard();
            String credit_end = this.page.activity.getResources().getString(
                    R.string.credit_end);

            AccountInfo creditAcct = this.page.payContext.getAccountInfo();
            creditAcct.setPassword(password);

            // The card info is parsed again here, so labels must be built exactly as in
            // CreditPayPage.buildCardView or no card will match.
            BankAccount acc = PayUtils.parseToJson(
                    this.page.payContext.getAccountInfo().getCardInfo(), this.page.payContext.getCardInfoKey());
            if (acc != null) {
                ArrayList<CreditCard> cardList = acc.getCardList();
                for (CreditCard creditCard : cardList) {
                    PayUtils.logDebug(this.page.logTag, "bank.getBankName()" + creditCard.getBankName()
                            + "bank.getCreditCardNumber()" + creditCard.getCreditCardNumber());
                    // Same stripping and template fill as buildCardView: for bank A and twelve
                    // asterisks followed by 1234, both sides give A plus the template with 1234 in
                    // place of $.
                    String cardDescription = creditCard.getCreditCardNumber()
                            .replaceFirst("\\*{0,15}", "");
                    // $替换为去掉前导星号的卡号
                    String credit_bar = credit_end.replace("$",
                            cardDescription);
                    String credit = creditCard.getBankName() + credit_bar;
                    if (credit.equals(this.page.selectedCard)) {
                        bank = creditCard;
                        break;// 如果相同，则认为当前是这张卡
                    }
                }
            }
            // 开始准备支付
            this.page.payContext.payInfo.setPayType("4");
            this.page.payContext.setAccountInfo(creditAcct);

            this.page.payContext.payInfo.getDialogManager().showProgress(
                    this.page.activity,
                    R.string.huaweipay_bank_paying,
                    false);

            BankPayView view = new BankPayView(
                    this.page.activity,
                    this.page.payContext, bank);
            PayStatusListener bankCallback = new PasswordCheckCallback(
                    this.page);

            // The no-password mode also sets purseFlag to 1 and passes purse; the normal path
            // passes TRUE.
            if (this.page.cancelled) {
                this.page.payContext.payInfo.purseFlag = "1";
                view.startPay("purse", bankCallback);
            } else {
                view.startPay("TRUE", bankCallback);
            }
        }
    }
}
