/*
 * Shows the card-payment dialog. onReady records an event, installs an empty layout and passes the
 * view from buildCardView to the dialog manager, with CreditPayBackListener for the back key.
 * buildCardView parses the account's card info into a BankAccount, turns each card into a label
 * made of bank name and masked number, and keeps the first label as selectedCard. Cancel, pay and
 * other-pay each go to a listener class that holds this page and uses its activity, payContext and
 * fields directly; PayButtonListener then replaces this dialog with the password step.
 */
package com.huawei.cloudplus.biz.bank.pay;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.model.BankAccount;
import com.huawei.cloudplus.biz.bank.model.CreditCard;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.uiutil.BasePayView2;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;

/**
 * 带信用卡支付页
 */

public class CreditPayPage extends BasePayView2 {

    /**
     * Label of the first listed card. PasswordPayListener rebuilds each card's label the same way
     * and pays with the card whose label equals this one. Stays null if no account or card is
     * found.
     */
    String selectedCard = null;

    String logTag = CreditPayPage.class.getSimpleName();

    public CreditPayPage(PayContext pc, Activity activity) {
        super(activity, pc);
    }

    private View buildCardView() {
        // -----按银行卡支付--------------------------------------
        this.inflateSmallPage();

        // 内容部分
        View bankView = LayoutInflater.from(activity).inflate(
                R.layout.small_credit_pay, null);
        bodyLayout.addView(bankView);

        // 其它支付方式
        String str_other_pay = activity.getResources().getString(
                R.string.huaweipay_other_pay);
        SpannableString sp = new SpannableString(str_other_pay);
        sp.setSpan(new OtherPayLinkSpan(this), 0, str_other_pay.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#23a7d9")), 0,
                str_other_pay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 判断幸福账户是否存在信用卡
        String cardDescription = null;// 信用卡描述
        ArrayList<String> list_bank_end = new ArrayList<String>();
        String credit_end = activity.getResources().getString(
                R.string.credit_end);
        BankAccount acc = PayUtils.parseToJson(payContext.getAccountInfo().getCardInfo(), payContext
                .getCardInfoKey());
        if (acc != null) {
            ArrayList cardList = acc.getCardList();
            // Once acc is non-null, its card list must also be non-null and every element must be
            // a CreditCard.
            for (Object itemObj : cardList) {
                CreditCard bankCard = (CreditCard) itemObj;
                String bankName = bankCard.getBankName();
                String creditCardNumber = bankCard.getCreditCardNumber();
                // Removes up to 15 leading asterisks: twelve asterisks followed by 1234 becomes
                // 1234. With no leading asterisk nothing is removed, because the pattern also
                // matches the empty prefix.
                cardDescription = creditCardNumber.replaceFirst(
                        "\\*{0,15}", "");
                // $替换为去掉前导星号的卡号
                String credit_bar = credit_end.replace("$",
                        cardDescription);
                // The label is the bank name followed by the template with every $ replaced by the
                // stripped number; String.replace works on literal text, so $ needs no escaping.
                list_bank_end.add(bankName + credit_bar);
            }
        }
        if (!list_bank_end.isEmpty()) {
            // Only the first card is selected, in the order of the parsed list.
            selectedCard = list_bank_end.get(0).toString();
        }
        TextView bankview = (TextView) contentView.findViewById(
                R.id.huaweipay_bankcard_number);
        bankview.setText(selectedCard);
        TextView payOtherWay = (TextView) contentView.findViewById(
                R.id.huaweipay_pay_otherway);
        payOtherWay.setText(sp);
        // The ClickableSpan gets taps only with this movement method set.
        payOtherWay.setMovementMethod(LinkMovementMethod.getInstance());

        return contentView;
    }

    @Override
    public final void onReady() {

        // 打点,进入小额非协议用户2-2，带卡页
        WelmeRio.onEvent(activity, "pay_160_credit_pay",
                "samll_bind_card_page");

        // 内容部分
        LinearLayout contentLayout = new LinearLayout(activity);
        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        activity.setContentView(contentLayout);

        // 用户点击”支付”按钮，支付页弹出
        payContext.payInfo
                .getDialogManager()
                .showDialog(
                        activity,
                        buildCardView(),
                        2, new CreditPayBackListener(this));

        // The buttons are looked up after showDialog, in the dialog manager's view rather than in
        // contentView.
        Button cancelButton = (Button) payContext.payInfo.getDialogManager().getDialogView()
                .findViewById(R.id.huaweipay_cancel_button);
        cancelButton.setOnClickListener(new CancelButtonListener(this));

        Button payButton = (Button) payContext.payInfo.getDialogManager().getDialogView()
                .findViewById(R.id.huaweipay_p_button);
        payButton.setOnClickListener(new PayButtonListener(this));
    }

}
