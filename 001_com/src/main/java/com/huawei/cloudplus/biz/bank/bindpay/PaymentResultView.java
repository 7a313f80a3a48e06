/*
 * Builds the payment success and failure result dialogs on top of the inherited small-pay page and
 * sends the user's choice back through one StringFilter. Each show method creates a new full-width
 * CustomDialog, fills the inherited layouts, reads the order details from payContext and wires
 * this package's listeners. Those listeners close the dialog and then call verifyListener. The
 * success button ends in accepts(null). The failure buttons and cancelling the failure dialog end
 * in matches(null), so the filter's two methods act as the success and failure exits.
 */
package com.huawei.cloudplus.biz.bank.bindpay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.entity.SecurityObj;
import com.huawei.cloudplus.common.uiutil.BindCardPage;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.NoPassView;
import com.huawei.cloudplus.common.uiutil.SmallPayPage;
import com.huawei.cloudplus.common.util.PayUtils;

public class PaymentResultView extends SmallPayPage {
    /**
     * Log tag the result listeners share, set to this class's simple name.
     */
    static final String TAG = PaymentResultView.class.getSimpleName();
    /**
     * Outcome receiver, package-visible so the listeners can call it after dismissing the dialog;
     * set once in the constructor.
     */
    StringFilter verifyListener;

    public PaymentResultView(Activity activity, PayRequest payRequest, StringFilter stringFilter) {
        super(activity, payRequest);
        this.verifyListener = stringFilter;
    }

    /**
     * Shows the success dialog. initPageViews runs before the inherited header, body and page
     * views are touched. The order line shows the request id only when submitParams is null;
     * otherwise it shows getOrderNo as returned, with no empty-value fallback.
     */
    public final void showPaySuccessPage() {
        SecurityObj securityObj = null;
        WelmeRio.onEvent(this.activity, "pay_200", "pay_success_page");
        CustomDialog customDialog = new CustomDialog(this.activity);
        customDialog.setFullWidth();
        initPageViews();
        this.headerBottomLayout.setVisibility(View.GONE);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.small_pay_success, null);
        this.bodyLayout.addView(view);
        ReportEntity submitParams = this.payContext.getSubmitParams();
        // The bind-card prompt needs all three of: non-null submitParams, pay type "2", and a bank
        // entity without a bound card. Example: pay type "2" with isHasBindCard false adds the
        // prompt, while pay type "1" or a bound card skips it.
        if (!(submitParams == null || !"2".equals(submitParams.getPayType()) || submitParams.getBankPayEntity() == null || submitParams.getBankPayEntity().isHasBindCard())) {
            ((LinearLayout) this.pageView.findViewById(R.id.hwpay_small_success_purse_helper)).addView(new BindCardPage(this.activity, this.payContext, submitParams.getBankPayEntity()).createView());
        }
        // securityObj stays null without biz info, which skips the no-password section.
        AccountInfo bizInfo = this.payContext.getBizInfo();
        if (bizInfo != null) {
            securityObj = bizInfo.getSecurityObj();
        }
        // Example: a noPassLimit of 0 or below skips the section, and 1 or more adds it below any
        // bind-card prompt.
        if (securityObj != null && securityObj.getNoPassLimit() > 0) {
            ((LinearLayout) this.pageView.findViewById(R.id.hwpay_small_success_purse_helper)).addView(new NoPassView(this.activity, this.payContext).createView(true, 13, true));
        }
        ((TextView) this.pageView.findViewById(R.id.hwpay_small_success_productname)).setText(this.activity.getResources().getString(R.string.hwpay_product_name, new Object[]{this.payContext.getProductName()}));
        ((TextView) this.pageView.findViewById(R.id.hwpay_small_success_amount)).setText(this.activity.getResources().getString(R.string.hwpay_pay_amount, new Object[]{this.payContext.getAmount()}));
        ((TextView) this.pageView.findViewById(R.id.huaweipay_small_requestid)).setText(this.activity.getResources().getString(R.string.hwpay_requestid_info, new Object[]{submitParams == null ? this.payContext.getRequestId() : submitParams.getOrderNo()}));
        // The customer service row becomes visible only for a non-empty number; otherwise it keeps
        // the layout's own visibility.
        String customerService = PayUtils.getCustomerService(this.payContext);
        if (!TextUtils.isEmpty(customerService)) {
            this.pageView.findViewById(R.id.hwpay_small_pay_tele).setVisibility(View.VISIBLE);
            TextView textView = (TextView) this.pageView.findViewById(R.id.huaweipay_small_tele);
            textView.setText(customerService);
            textView.setOnClickListener(new PaySuccessTeleClickListener(this, customerService));
        }
        Button button = (Button) this.pageView.findViewById(R.id.huaweipay_small_sure);
        button.setOnClickListener(new PaySuccessSureClickListener(this, customDialog));
        // The content is set only after every view is filled, and the cancel listener is attached
        // before the dialog is shown.
        customDialog.setContentView(this.pageView);
        customDialog.setOnCancelListener(new BankPayCancelListener(this));
        customDialog.show();
    }

    /**
     * Shows the failure dialog with the reason, product, amount, merchant and order number. Repay
     * is offered unless the return code is 30002.
     */
    public final void showPayFailPage() {
        WelmeRio.onEvent(this.activity, "pay_200", "pay_fail_page");
        String errMsg;
        CustomDialog customDialog = new CustomDialog(this.activity);
        customDialog.setFullWidth();
        initPageViews();
        this.headerBottomLayout.setVisibility(View.GONE);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.small_pay_fail, null);
        this.bodyLayout.addView(view);
        // With no submit params, a 30099 entity carrying its own message is created and stored.
        // The later getOrderNo and getReturnCode calls rely on it and would otherwise throw
        // NullPointerException.
        if (PayUtils.isNull(this.payContext.getSubmitParams())) {
            errMsg = this.activity.getResources().getString(R.string.returnCode30099des);
            ReportEntity reportEntity = new ReportEntity();
            reportEntity.setReturnCode("30099");
            reportEntity.setErrMsg(errMsg);
            this.payContext.setSubmitParams(reportEntity);
        } else {
            errMsg = this.payContext.getSubmitParams().getErrMsg();
        }
        ((TextView) this.pageView.findViewById(R.id.huaweipay_small_fail_reason)).setText(errMsg);
        ((TextView) this.pageView.findViewById(R.id.hwpay_small_fail_productname)).setText(this.activity.getResources().getString(R.string.hwpay_product_name, new Object[]{this.payContext.getProductName()}));
        ((TextView) this.pageView.findViewById(R.id.hwpay_small_fail_amount)).setText(this.activity.getResources().getString(R.string.hwpay_pay_amount, new Object[]{this.payContext.getAmount()}));
        ((TextView) this.pageView.findViewById(R.id.hwpay_small_fail_username)).setText(this.activity.getResources().getString(R.string.hwpay_bill_mername, new Object[]{this.payContext.getUserName()}));
        // errMsg is reused for the order number. Example: an empty order number falls back to
        // payContext's request id.
        errMsg = this.payContext.getSubmitParams().getOrderNo();
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = this.payContext.getRequestId();
        }
        ((TextView) this.pageView.findViewById(R.id.hwpay_small_fail_requestid)).setText(this.activity.getResources().getString(R.string.hwpay_requestid_info, new Object[]{errMsg}));
        String customerService = PayUtils.getCustomerService(this.payContext);
        if (!TextUtils.isEmpty(customerService)) {
            this.pageView.findViewById(R.id.hwpay_small_pay_tele).setVisibility(View.VISIBLE);
            TextView textView = (TextView) this.pageView.findViewById(R.id.huaweipay_small_tele);
            textView.setText(customerService);
            textView.setOnClickListener(new PayFailTeleClickListener(this, customerService));
        }
        this.pageView.findViewById(R.id.small_page_bottom).setVisibility(View.VISIBLE);
        // Example: the synthesized 30099 entity keeps the repay button, and only 30002 removes it.
        Button button = (Button) this.pageView.findViewById(R.id.small_page_right_button);
        // No retry is offered for return code 30002
        if ("30002".equals(this.payContext.getSubmitParams().getReturnCode())) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(R.string.hwpay_repay);
            button.setBackgroundResource(R.drawable.hwpay_button_orange);
            button.setOnClickListener(new PayFailRepayClickListener(this, customDialog));
        }
        // The left button is relabelled as cancel and wired to PayFailSureClickListener.
        button = (Button) this.pageView.findViewById(R.id.small_page_left_button);
        button.setText(R.string.hwpay_cancle_Button);
        button.setOnClickListener(new PayFailSureClickListener(this, customDialog));
        customDialog.setContentView(this.pageView);
        // Cancelling takes the same matches(null) exit as the buttons.
        customDialog.setOnCancelListener(new PayFailCancelListener(this));
        customDialog.show();
    }
}
