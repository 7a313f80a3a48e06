/*
 * The activity owns the order, user, merchant, payment and balance records, fills them from the
 * launching intent, and lets pages read them through getters. Exactly one BasePage is shown at a
 * time, and clicks and back presses are routed to it. The result starts as cancelled, so leaving
 * before a payment returns RESULT_CANCELED. Once a page stores the card-pay answer with
 * setPayResult, leaving through goBack returns it as RESULT_OK with the order identifiers added. A
 * single progress dialog is kept, and pages replace or dismiss it.
 */
package com.calmeto.huawei.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calmeto.huawei.plugin.cardpay.AccountBindPage;
import com.calmeto.huawei.plugin.log.Logger;
import com.calmeto.huawei.plugin.model.PluginEvent;

/**
 * Host activity of the prepaid-card plug-in, started for result 300 by YeePaySignHelper and
 * YeePayBaseHelper with the order's extras. It shows the card input page, then CardPayPage with the
 * server's answer (AccountBindPage, mode 33, on its create-account event 12), and hands back the
 * bundle BaseActivity.parsePayReturn reads.
 */
public class App extends Activity implements View.OnClickListener {

    public static final class UserInfo {
        public String accountName;
        public String phoneNumber;
        public String userId;
        public boolean createAccountEnabled;
    }

    public static final class OrderInfo {
        public String productName;
        public String amount;
        public String requestId;
        public String merchantId;
    }

    public static final class MerchantInfo {
        String description;

        public String getDescription() {
            return description;
        }
    }

    /**
     * The fields are package-private, so only this package writes them; onCreate fills only
     * orderNumber.
     */
    public static final class PaymentInfo {
        String cardNumber;
        String bankCode;
        String orderNumber;

        public String getCardNumber() {
            return cardNumber;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getOrderNumber() {
            return orderNumber;
        }
    }

    public static final class BalanceInfo {
        public String balance;
    }

    private final UserInfo userInfo = new UserInfo();
    private final OrderInfo orderInfo = new OrderInfo();
    private final MerchantInfo merchantInfo = new MerchantInfo();
    private final BalanceInfo balanceInfo = new BalanceInfo();
    private final PaymentInfo paymentInfo = new PaymentInfo();
    private BasePage page;
    private Bundle payResult;
    private AlertDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        orderInfo.productName = in.getStringExtra("productName");
        orderInfo.amount = in.getStringExtra("amount");
        orderInfo.requestId = in.getStringExtra("requestId");
        // The caller's customerNumber extra is kept as the merchant id, and finishPay later
        // returns it under the same key.
        orderInfo.merchantId = in.getStringExtra("customerNumber");
        merchantInfo.description = in.getStringExtra("productDesc");
        userInfo.accountName = in.getStringExtra("account");
        userInfo.phoneNumber = in.getStringExtra("phoneNumber");
        userInfo.userId = in.getStringExtra("huaweiAccount");
        // The payment's order number is the request id from the caller.
        paymentInfo.orderNumber = orderInfo.requestId;
        // Set before any page is shown, so finishing without a payment reports RESULT_CANCELED to
        // request 300. This includes leaving through goBack.
        setResult(RESULT_CANCELED);
        showPage(new CardInputPage(), null);
    }

    /** Replaces the page shown. */
    public void showPage(BasePage next, Bundle data) {
        // The old page's release runs before the new page draws, so its views are cleared first.
        // On the first call page is null and nothing is released.
        if (page != null) {
            page.release();
        }
        page = next;
        next.show(this, data);
    }

    /** Keeps the server's answer to the card payment: it is handed back by finishPay. */
    void setPayResult(Bundle result) {
        payResult = result;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /** Event 12 (create an account) opens AccountBindPage in its create-account mode (33). */
    public void postEvent(PluginEvent event) {
        Logger.debug("event ", event.id + " " + event.data);
        // The instanceof check keeps a second create-account event from rebuilding the page while
        // AccountBindPage is already showing. Other event ids are only logged.
        if (event.id == 12 && !(page instanceof AccountBindPage)) {
            Bundle data = new Bundle();
            data.putInt("from", 33);
            showPage(new AccountBindPage(), data);
        }
    }

    public void dispatchEvent(PluginEvent event) {
        postEvent(event);
    }

    /**
     * A page that has finished initialising removes any progress dialog left over from a previous
     * task.
     */
    public void onPageInit() {
        dismissProgress();
    }

    /** Leaves the plug-in: with a card payment made, its answer is handed back. */
    public void goBack() {
        if (payResult != null) {
            finishPay();
        } else {
            finish();
        }
    }

    public void showProgress(String message) {
        // Dismissing first keeps at most one progress dialog open. The dialog cannot be cancelled,
        // so the user waits until dismissProgress runs.
        dismissProgress();
        progress = new AlertDialog.Builder(this).setMessage(message).setCancelable(false).show();
    }

    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    void showMessage(int code, String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Hands the card payment's answer back to the caller (request 300) and closes. */
    public void finishPay() {
        // Copies the stored answer, then writes customerNumber, requestId and appId from the order
        // over any keys of the same name. payResult must be non-null here; goBack checks this, but
        // direct callers must ensure it themselves.
        Bundle result = new Bundle(payResult);
        result.putString("customerNumber", orderInfo.merchantId);
        result.putString("requestId", orderInfo.requestId);
        result.putString("appId", getIntent().getStringExtra("appId"));
        setResult(RESULT_OK, new Intent().putExtras(result));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every click registered with the activity, from any page, is routed by view id to the
        // current page.
        page.onAction(v.getId());
    }

    @Override
    public void onBackPressed() {
        // The page decides whether back leaves. A false answer keeps the plug-in open.
        if (page.onBack()) {
            goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog still showing so its window does not outlive the activity.
        dismissProgress();
        super.onDestroy();
    }
}
