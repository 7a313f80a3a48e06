/*
 * Abstract base for the small-payment screens. Subclasses build the page from the small_page
 * layout, add inputs and a confirm button, and use these helpers for the shared progress dialog,
 * the agreement checkbox and the error exit. initHeader and initPageViews each inflate a fresh
 * pageView, so the views the other methods look up come from whichever ran last.
 * setupLicenseCheckbox and hideCheckbox need one of them to have run first. messageHandler is
 * handed to LicensePage and applies checkbox messages.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.LicensePage;

/**
 * 小额支付界面
 *
 */
public abstract class SmallPayPage {
    static final String TAG = SmallPayPage.class.getSimpleName();

    public Activity activity;

    protected View pageView;

    protected TextView titleText;

    protected TextView accountText;

    protected LinearLayout headerLayout;

    protected LinearLayout headerBottomLayout;

    protected LinearLayout bodyLayout;

    public boolean cancelled = false;

    public PayRequest payContext;

    protected Button confirmButton;

    /**
     * The inputs are null until a subclass creates them, and updateConfirmButton treats a null or
     * hidden input as absent.
     */
    public EditText passwordInput = null;

    public EditText secondInput = null;

    public Button closeButton = null;

    public ImageButton licenseCheckBox;

    /**
     * This is built with the no-argument Handler constructor, so the page must be constructed on a
     * thread with a Looper.
     */
    protected Handler messageHandler = new PayPageHandler(this);

    /**
     * 构造器
     * 
     * @param activity 用户活动
     * @param payRequest 支付请求
     */
    public SmallPayPage(Activity activity, PayRequest payRequest) {
        this.activity = activity;
        this.payContext = payRequest;
    }

    /**
     * 初始化界面头
     * 
     * @param isSecurityDialog 是否显示安全支付标题
     */
    protected final void initHeader(boolean isSecurityDialog) {
        // This replaces any pageView that initPageViews inflated earlier.
        pageView = LayoutInflater.from(activity).inflate(R.layout.small_page, null);
        TextView title = (TextView)pageView.findViewById(R.id.small_page_title);
        if (isSecurityDialog) {
            title.setText(R.string.huaweipay_securty_pay);
        } else {
            title.setText(R.string.huaweipay_unbind_card_title);
            // Only the unbind title is recolored blue, and both variants use 22 sp text.
            title.setTextColor(activity.getResources().getColor(R.color.PAY_BANK_Text_Blue));
        }
        title.setTextSize(22.0f);

        LinearLayout bodyBottomLayout1 = (LinearLayout)pageView.findViewById(R.id.small_header_bottom);
        // The header's bottom strip is always hidden in this variant.
        bodyBottomLayout1.setVisibility(View.GONE);

        bodyLayout = (LinearLayout)pageView.findViewById(R.id.small_pay_body);
        // Only the security variant gets 12 dp padding on the left, top and right, and the bottom
        // stays at 0.
        if (isSecurityDialog) {
            bodyLayout.setPadding(PayUtils.dipToPx(activity, 12.0f), PayUtils.dipToPx(activity, 12.0f),
                    PayUtils.dipToPx(activity, 12.0f), 0);
        }
    }

    /**
     * 支付校验
     * 
     * @param callback 回调
     * @return 校验结果
     */
    protected final boolean runPaymentCheck(StringFilter callback) {
        // Fingerprint verification runs through HwAccountHelper with no handler and code 0, and
        // its boolean is returned as is.
        return new HwAccountHelper(activity, null, 0, payContext).verifyFingerprint(callback);
    }

    /**
     * 创建对话框
     * 
     * @param callback 取消回调
     * @return 对话框
     */
    protected final CustomDialog showProgressDialog(Enableable callback) {
        // The shared config holds one progress dialog: the previous one is closed before the new
        // one replaces it, and dismissDialog later closes whatever is stored there.
        if (payContext.sdkConfig.dialog != null) {
            payContext.sdkConfig.dialog.dismiss();
        }

        CustomDialog dialog = new CustomDialog(activity);
        // Back cancels the dialog and triggers PayCancelListener, but a touch outside does not.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new PayCancelListener(this, callback));
        dialog.setCanceledOnTouchOutside(false);
        payContext.sdkConfig.dialog = dialog;
        dialog.setFullWidth();
        return dialog;
    }

    protected void startPayment() {
        new LicensePage(payContext, activity, messageHandler).start2();
    }

    /**
     * 取消对话框
     */
    public final void dismissDialog() {
        if (payContext.sdkConfig.dialog != null && payContext.sdkConfig.dialog.isShowing()) {
            payContext.sdkConfig.dialog.dismiss();
        }
    }

    /**
     * 错误退出
     */
    public final void exitWithError() {
        ReportEntity errorReport = new ReportEntity();
        // Every error exit reports code 40000 marked as a small payment, and the event is
        // dispatched before the activity finishes.
        errorReport.setReturnCode("40000");
        errorReport.markSmall();
        PayEventDispatcher.dispatchPayEvent(activity, payContext.sdkConfig.payEvent, errorReport);
        activity.finish();
    }

    protected final void initPageViews() {
        pageView = LayoutInflater.from(activity).inflate(R.layout.small_page, null);
        TextView productName = (TextView)pageView.findViewById(R.id.small_page_productName);
        productName.setText(payContext.getProductName());

        ImageView iconImageView = (ImageView)pageView.findViewById(R.id.small_page_out_icon);
        iconImageView.setImageDrawable(PayUtils.getAppIcon(activity, payContext.getPackageName()));

        titleText = (TextView)pageView.findViewById(R.id.small_page_title);

        TextView totalText = (TextView)pageView.findViewById(R.id.small_page_amount);
        totalText.setText(payContext.getAmount());

        accountText = (TextView)pageView.findViewById(R.id.small_page_account);
        AccountInfo accountInfo = payContext.getBizInfo();
        // The account line keeps the visibility set in the layout unless an account name is known.
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getAccountName())) {
            accountText.setText(activity.getResources().getString(R.string.hwpay_account,
                    accountInfo.getAccountName()));
            accountText.setVisibility(View.VISIBLE);
        }

        headerLayout = (LinearLayout)pageView.findViewById(R.id.small_header);
        headerBottomLayout = (LinearLayout)pageView.findViewById(R.id.small_header_bottom);
        bodyLayout = (LinearLayout)pageView.findViewById(R.id.small_pay_body);
    }

    public final void updateConfirmButton() {
        // The button is enabled only when at least one input is shown and every shown input
        // passes; with neither shown it stays disabled.
        if ((passwordInput != null && passwordInput.isShown()) || (secondInput != null
                && secondInput.isShown())) {
            boolean passwordValid = true;
            boolean secondInputValid = true;
            if (passwordInput != null && passwordInput.isShown()) {
                passwordValid = "YES".equals(PayUtils.checkInputLength(this.passwordInput));
            }
            if (secondInput != null && secondInput.isShown()) {
                // The first pattern matches any text that contains a digit, and
                // EditTextHelper.validateText must also answer YES for the pattern \d{4,}. For
                // example, "ab" fails the first check and disables the button even when the
                // password is valid.
                secondInputValid = secondInput.getText().toString().matches(".*[0-9]{1,2}.*") &&
                        "YES".equals(EditTextHelper.validateText(secondInput, "\\d{4,}"));
            }

            if (passwordValid && secondInputValid) {
                PayUtils.enableButton(confirmButton);
            } else {
                PayUtils.disableButton(confirmButton);
            }
        } else {
            PayUtils.disableButton(confirmButton);
        }
    }

    /**
     * 初始化协议勾选框
     */
    protected final void setupLicenseCheckbox() {
        // Reset to null so that PayPageHandler skips checkbox messages when the agreement was
        // already accepted.
        licenseCheckBox = null;
        if ("NO".equals(PayPreferences.isAcceptAgreement(activity))) {
            licenseCheckBox = (ImageButton)pageView.findViewById(R.id.hwpay_license_note);
            // The box starts with the YES tag, which LicenseCheckClickListener reads as checked.
            licenseCheckBox.setTag("YES");
            licenseCheckBox.setOnClickListener(new LicenseCheckClickListener(this));

            TextView licenseCheckText = (TextView)pageView.findViewById(R.id.check_box_content);

            PayUtils.logDebug(TAG, "checkbox " + licenseCheckBox);
            LinearLayout checkboxLayout = (LinearLayout)pageView.findViewById(R.id.huaweipay_checkbox);
            checkboxLayout.setVisibility(View.VISIBLE);
            checkboxLayout.setMinimumHeight(PayUtils.dipToPx(activity, 50.0f));

            // The license text is shown underlined, and tapping it opens the license page through
            // LicenseLinkClickListener.
            licenseCheckText.setText(Html.fromHtml("<u>"
                    + activity.getResources().getString(R.string.huaweipay_license) + "</u>"));
            licenseCheckText.setOnClickListener(new LicenseLinkClickListener(this));
            licenseCheckText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final void hideCheckbox() {
        // Does nothing when no page or no checkbox row has been inflated.
        if (pageView != null) {
            View checkBoxLayout = pageView.findViewById(R.id.huaweipay_checkbox);
            if (checkBoxLayout != null) {
                checkBoxLayout.setVisibility(View.GONE);
            }
        }
    }
}
