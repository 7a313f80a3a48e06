/*
 * Builds and shows the two dialogs of small-account payment, and the listener classes in this
 * package read its fields: cancelled, passwordInput, activity, payContext and callback.
 * showSmallPurse shows the balance, any tips and a pay button whose label and listener choose
 * between recharging, paying at once, or startPayment. startPayment closes the dialog and runs a
 * payment check. If the check does not start, or its result calls matches, showPasswordPage asks
 * for the password, and its confirm button starts the purse catalog pay.
 */
package com.huawei.cloudplus.biz.hwpurse.smallpurse;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.EditTextHelper;
import com.huawei.cloudplus.common.uiutil.NoPassView;
import com.huawei.cloudplus.common.uiutil.SmallPayPage;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.LicensePage;

/**
 * 小额账户支付逻辑类.
 */
public class SmallPurseController extends SmallPayPage {

    private String simpleName = SmallPurseController.class.getSimpleName();

    /**
     * Passed to showProgressDialog and invoked by the small purse dialog's cancel button; when
     * null, cancel only closes the dialog.
     */
    Enableable callback = null;

    public SmallPurseController(PayRequest payContext, Activity activity, Enableable callback) {
        super(activity, payContext);
        this.callback = callback;
    }

    /**
     * 展示小额支付界面.
     */
    final void showSmallPurse() {
        WelmeRio.onEvent(activity, "pay_200_purse_pay", "small_purse_page");
        CustomDialog progressDialog = showProgressDialog(callback);
        payContext.pageStyle = PageType.SmallPursePage;
        initPageViews();
        View otherView = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        otherView = inflater.inflate(R.layout.small_purse_pay, null);
        bodyLayout.addView(otherView);

        TextView accountText = (TextView) pageView.findViewById(R.id.hwpay_purse_paytype);
        accountText.setText(activity.getResources().getString(R.string.hwpay_account_balance,
                PayUtils.formatAmount(payContext.getBizInfo().getBalance())));

        // 其他支付方式
        String otherPayWay = activity.getResources().getString(R.string.hwpay_more_paytype);
        TextView otherWayText = (TextView) pageView.findViewById(R.id.hwpay_purse_otherway);
        otherWayText.setText(Html.fromHtml("<u>" + otherPayWay + "</u>"));

        otherWayText.setOnClickListener(new OtherPayClickListener(this));
        otherWayText.setMovementMethod(LinkMovementMethod.getInstance());

        // 右侧图标
        Drawable navigatorImage = activity.getResources().getDrawable(R.drawable.hwpay_detail_normal);
        // setCompoundDrawables draws a drawable only with bounds already set, so the icon is sized
        // here to 32 dp square converted to pixels.
        navigatorImage.setBounds(0, 0, PayUtils.dipToPx(activity, 32), PayUtils.dipToPx(activity, 32));
        otherWayText.setCompoundDrawables(null, null, navigatorImage, null);

        Button cancelButton = (Button) pageView.findViewById(R.id.hwpay_purse_cancel_button);
        cancelButton.setOnClickListener(new CancelPayClickListener(this));

        final Button payButton = (Button) pageView.findViewById(R.id.hwpay_purse_right_button);
        // Equal values count as enough: if parseAmountToCents gives 150 and the balance is 150,
        // the pay-button setup runs; with a balance of 149 the tips path runs.
        boolean enough = PayUtils.parseAmountToCents(payContext.getAmount()) <= payContext.getBizInfo().getBalance();

        if (!enough) {
            TextView tipsView = (TextView) pageView.findViewById(R.id.hwpay_purse_enough);
            // A zero balance with a non-empty zero tip shows that tip. Otherwise the balance tip
            // is shown if it is non-empty, and with neither, the tips view becomes visible with
            // its layout text.
            if ((payContext.getBizInfo().getBalance() == 0)
                    && !TextUtils.isEmpty(payContext.getBizInfo().getTipZero())) {
                tipsView.setText(Html.fromHtml(payContext.getBizInfo().getTipZero()));
            } else if (!TextUtils.isEmpty(payContext.getBizInfo().getTipBalance())) {
                tipsView.setText(Html.fromHtml(payContext.getBizInfo()
                        .getTipBalance()));
            }
            // The pay button keeps its layout label here, which PayButtonClickListener compares
            // with the recharge string.
            tipsView.setVisibility(View.VISIBLE);
        } else {
            // cancelled holds the isSecurityVerified result. When it is true, the pay button pays
            // at once, and the password checks in PasswordSureClickListener and PayResultCallback
            // are skipped.
            cancelled = PayUtils.isSecurityVerified(payContext);
            if (cancelled) {
                payButton.setText(R.string.huaweipay_can_pay);
                payContext.sdkConfig.noPassFlag = "1";

                View passView = new NoPassView(activity, payContext).createView(true);
                LinearLayout helperPane = (LinearLayout) pageView.findViewById(R.id.hwpay_purse_helper);
                helperPane.addView(passView);
            } else {
                payButton.setText(R.string.purchase);
            }
        }

        // Both the pay button and the other-pay link act only when licenseCheckBox is agreed.
        setupLicenseCheckbox();
        payButton.setOnClickListener(new PayButtonClickListener(this,payButton));

        progressDialog.setContentView(pageView);
        progressDialog.show();

    }

    private TextView forgetPasswordView;

    final void showPasswordPage(final Enableable cancelledListener) {
        CustomDialog progressDialog = showProgressDialog(cancelledListener);
        progressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initPageViews();

        accountText.setVisibility(View.GONE);
        titleText.setText(R.string.hwpay_safe_pay_sure);

        headerBottomLayout.setVisibility(View.GONE);

        View otherView;
        LayoutInflater inflater = LayoutInflater.from(activity);
        otherView = inflater.inflate(R.layout.small_password_pay, null);
        bodyLayout.addView(otherView);

        TextView accountNameTextView = (TextView) pageView.findViewById(R.id.huaweipay_account_name);

        accountNameTextView.setText(
                activity.getResources().getString(R.string.huaweipay_accountname,
                        payContext.getBizInfo().getAccountName()));

        // Assigned here and read later by the confirm, cancel and check listeners;
        // PurseCheckCallback tests it for null and visibility before using it.
        passwordInput = (android.widget.EditText) pageView.findViewById(R.id.huaweipay_small_password_edit);
        EditTextHelper.addTextWatcher(passwordInput, new PasswordTextWatcher(this));

        forgetPasswordView = (TextView) pageView.findViewById(R.id.forget_password);
        PayUtils.setupFindPasswordLink(forgetPasswordView, payContext, activity);

        Button cancelPasswordButton = (Button) pageView.findViewById(R.id.huaweipay_cancle_btn);
        cancelPasswordButton.setOnClickListener(new PasswordCancelClickListener(this, cancelledListener));

        confirmButton = (Button) pageView.findViewById(R.id.huaweipay_small_account_pay_btn);
        confirmButton.setOnClickListener(new PasswordSureClickListener(this));
        // Called once so the confirm button matches the field's initial text; PasswordTextWatcher
        // calls it again on each change.
        updateConfirmButton();

        // Focus goes to the account name rather than the password field, matching the hidden soft
        // keyboard set above.
        accountNameTextView.requestFocus();
        progressDialog.setContentView(pageView);
        progressDialog.show();
    }

    public final void showPage() {
        // An empty LinearLayout becomes the activity content, so the dialog opened by
        // showSmallPurse sits over a blank screen.
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        activity.setContentView(layout);
        showSmallPurse();
    }

    public final void startPayment(final Enableable cancelledListener) {
        WelmeRio.onEvent(activity, "pay_200_purse_pay", "small_account_password_page");
        dismissDialog();

        // runPaymentCheck reports whether the check started; when it did, PayResultCallback
        // handles the outcome later, and its matches opens the password page with the same cancel
        // listener.
        boolean checkStarted = runPaymentCheck(new PayResultCallback(this, cancelledListener));
        if (!checkStarted) {
            showPasswordPage(cancelledListener);
        }
    }

    @Override
    protected final void startPayment() {
        // The no-argument override starts the license page with the message handler instead of the
        // small-purse flow.
        new LicensePage(payContext, activity, messageHandler).start2();
    }
}
