/*
 * Builds the card number and password fields into the tip area, fills the order rows with product,
 * amount and merchant, hides the account rows, and puts a submit button (id 9101) at the bottom. A
 * submit click reaches onAction through the host. There both fields must be non-empty; the order's
 * amount, request id and merchant id are then copied into a CardPayRequest, which runs as task
 * 8001 behind a progress message. The answer comes back through onResult. A null answer shows a
 * network error and keeps this page; a bundle is stored on the host as the pay result and passed
 * to CardPayPage.
 */
package com.calmeto.huawei.plugin;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmeto.huawei.plugin.cardpay.CardPayPage;
import com.calmeto.huawei.plugin.model.CardPayRequest;
import com.calmeto.huawei.plugin.task.ProtocolLoadTask;
import com.calmeto.huawei.plugin.view.widget.ButtonFactory;

/**
 * Card input: up to three prepaid cards, numbers and passwords comma-separated in the same order.
 * Submitting pays the order with them; the answer opens CardPayPage.
 */
final class CardInputPage extends BasePage {
    static final int ACTION_SUBMIT = 9101;

    EditText cardNoEdit;
    EditText cardPwdEdit;

    /**
     * Overrides addTipView itself, so the base's buildContent hook never runs for this page.
     */
    @Override
    protected void addTipView(RelativeLayout baseLayout) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        cardNoEdit = new EditText(activity);
        cardNoEdit.setHint("充值卡卡号");
        cardPwdEdit = new EditText(activity);
        cardPwdEdit.setHint("充值卡密码");
        cardPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(cardNoEdit);
        form.addView(cardPwdEdit);
        baseLayout.addView(form);
    }

    @Override
    public void onCreate(Bundle data) {
        titleText.setText("充值卡支付");
        // Appended after the row labels that show set, so the label stays in front.
        productText.append(activity.getOrderInfo().productName);
        // For example, an amount of "10" shows 支付金额：10元.
        amountText.append(activity.getOrderInfo().amount + "元");
        merchantText.append(activity.getMerchantInfo().getDescription());
        // Hidden because this page involves no account.
        accountLayout.setVisibility(View.GONE);
        accountBalanceLayout.setVisibility(View.GONE);
    }

    @Override
    protected View createBottomView() {
        // Its id 9101 is the value onAction receives when the button is clicked.
        Button submit = ButtonFactory.getInstance().createButton(ACTION_SUBMIT);
        submit.setText("确认支付");
        submit.setOnClickListener(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp(48));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        submit.setLayoutParams(params);
        return submit;
    }

    @Override
    public void onAction(int actionId) {
        // The base handles the expand id first, so toggling the info block keeps working on this
        // page.
        super.onAction(actionId);
        if (actionId == ACTION_SUBMIT) {
            CardPayRequest request = new CardPayRequest();
            // Trimmed, so input of only spaces counts as empty. The commas separating several
            // cards are kept as typed, e.g. "111,222" with passwords "aaa,bbb".
            request.cardNo = cardNoEdit.getText().toString().trim();
            request.cardPwd = cardPwdEdit.getText().toString().trim();
            if (request.cardNo.isEmpty() || request.cardPwd.isEmpty()) {
                showError(0, "请输入卡号和密码");
                return;
            }
            request.amount = activity.getOrderInfo().amount;
            request.requestId = activity.getOrderInfo().requestId;
            request.customerNumber = activity.getOrderInfo().merchantId;
            // 8001 is the task id handed back with the answer to onResult.
            ProtocolLoadTask task = new ProtocolLoadTask(activity, this, 8001, "正在提交充值卡...");
            task.showProgress();
            task.execute(request);
        }
    }

    @Override
    protected void onResult(int event, Object result) {
        // null is what CardPayRequest.parse returns when there is no answer.
        if (result == null) {
            showError(0, "网络异常，请稍后再试");
            return;
        }
        // Stored before the next page is shown, so leaving from CardPayPage through goBack returns
        // this answer.
        activity.setPayResult((Bundle) result);
        activity.showPage(new CardPayPage(), (Bundle) result);
    }
}
