/*
 * Builds and runs the bank SMS-verification step: a phone field, an SMS code field with a send
 * button, and a confirm button, with input validation and work handed to BankSmsHandler through
 * smsHandler. showPage picks one of two layouts: a full page when payEvent's payTarget is 3,
 * otherwise a CustomDialog over an empty view. Field listeners set phoneChanged or smsChanged and
 * call refreshButtons. onClick routes taps either to smsHandler (2002 to request a code, 2005 to
 * submit) or to the caller's resultHandler (1000, 2050). showPage creates the views, so it must
 * run before any method that touches them.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.sms.SmsCodeWatcher;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.EditTextHelper;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.util.SmsCodeTimer;

public class BankSmsPage extends BankPayPage implements OnClickListener {

    static final String TAG = BankSmsPage.class.getName();

    /**
     * Set by PhoneChangeListener on an edit; until then PhoneFocusListener shows no error when the
     * field loses focus.
     */
    boolean phoneChanged = false;

    /**
     * Same role as phoneChanged for the SMS field: set by SmsCodeChangeListener and read by
     * SmsCodeFocusListener.
     */
    boolean smsChanged = false;

    /**
     * 判断第一次进入的页面是否短信页面
     */
    private boolean prefilled = false;

    /**
     * Left-hand button of the dialog layout, assigned only in the dialog branch of showPage; a tap
     * sends 1000 to resultHandler.
     */
    Button cancelButton3;

    Button smsButton;

    private EditText phoneEdit;

    EditText smsEdit;

    /**
     * Copied from the entity's isHasBindCard and passed to startCatalogPay as "true" or "false".
     */
    boolean bindFlag = false;

    /**
     * Created by message 2001 and unregistered by cancelCountDown; it stays null until the first
     * code request returns "0".
     */
    SmsCodeWatcher countDown;

    SmsCodeTimer buttonTimer;

    Activity hostActivity;

    /**
     * Built during field initialization, after the superclass constructor and before the
     * constructor body, with a reference to this page.
     */
    Handler smsHandler = new BankSmsHandler(this);

    /**
     * Caller's handler, which receives the outcome messages 1000 and 2050.
     */
    Handler resultHandler;

    public BankSmsPage(Activity context, PayRequest payRequest, Handler handler,
            BankPayEntity bankPayEntity) {
        super(context, payRequest, bankPayEntity);
        this.bindFlag = bankPayEntity.isHasBindCard();
        // Also stores the entity in the host activity's intent under "huaweipay_bank_pay_entity".
        // It sets prefilled, which showPage uses to hide and fill the phone field and onClick uses
        // to pick the back message.
        context.getIntent().putExtra("huaweipay_bank_pay_entity", bankPayEntity);
        this.hostActivity = context;
        this.resultHandler = handler;
        this.prefilled = true;
    }

    /**
     * Puts a phone error on phoneEdit. Status "NULL" selects telephone_no, and any other value,
     * including null or empty, selects huaweipay_telephone_error. With focus false the focus
     * listener can report without pulling focus back.
     */
    void showPhoneError(boolean focus, String phone) {
        if (focus) {
            phoneEdit.requestFocus();
        }
        int res = R.string.huaweipay_telephone_error;
        if (!TextUtils.isEmpty(phone)) {
            if ("NULL".equals(phone)) {
                res = R.string.telephone_no;
            }
        }
        phoneEdit.setError(hostActivity.getResources().getString(res));
    }

    /**
     * Validates the phone, then the SMS code when showError is true, copying each valid value into
     * bankPayEntity. Returns true only when every checked field passed. For example, a valid phone
     * with showError false returns true even with an empty SMS field, which is how the send-code
     * paths use it; the pay tap passes true.
     */
    private boolean startPayTask(boolean showError) {
        boolean result = false;
        String phone = this.getPhoneInput();
        if (phone.equals("NULL")) {
            this.showPhoneError(true, phone);
        } else if (phone.equals("YES")) {
            // The raw field text is stored, not the validator's status string.
            bankPayEntity.setTelephone(this.phoneEdit.getText().toString());
            if (showError) {
                String sms = this.getSmsInput();
                if (sms.equals("YES")) {
                    bankPayEntity.setSmsCode(this.smsEdit.getText().toString());
                    result = true;
                } else if (sms.equals("NULL")) {
                    this.showSmsError(true,
                            hostActivity.getResources().getString(R.string.sms_content_no));
                } else {
                    this.showSmsError(
                            true,
                            hostActivity.getResources().getString(R.string.huaweipay_sms_code_error));
                }
            } else {
                result = true;
            }
        } else {
            this.showPhoneError(true, phone);
        }

        return result;
    }

    /**
     * sms is either a status or a ready message. "NULL" and "NO" are turned into the matching
     * resource strings, and any other string is shown as given, which is what startPayTask and
     * BankPayDialogCallback rely on.
     */
    final void showSmsError(boolean focus, String sms) {
        if (focus) {
            smsEdit.requestFocus();
        }
        String msg = sms;
        if ("NULL".equals(sms)) {
            msg = hostActivity.getResources().getString(R.string.sms_content_no);
        } else if ("NO".equals(sms)) {
            msg = hostActivity.getResources().getString(R.string.huaweipay_sms_code_error);
        }
        smsEdit.setError(msg);
    }

    /**
     * 注销短信监听
     */
    private void cancelCountDown() {
        // Null until message 2001 has created the watcher, so calling this before any successful
        // code request does nothing.
        if (countDown != null) {
            countDown.unregister();
        }
    }

    private void setupSendButton() {
        smsButton.setText(R.string.huaweipay_sms_code_button);
        smsButton.setTextColor(Color.BLACK);
        smsButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
        smsButton.setOnClickListener(this);
    }

    private void setupSmsInput() {
        smsEdit.setHint(R.string.huaweipay_sms_code_edit);
        smsEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Caps typed codes at 6 characters, while getSmsInput's pattern needs at least 4 digits,
        // so codes of 4 to 6 digits are the ones that can pass.
        InputFilter[] filters = { new LengthFilter(6) };
        smsEdit.setFilters(filters);
        EditTextHelper.addTextWatcher(smsEdit, new SmsCodeChangeListener(this));
        smsEdit.setOnFocusChangeListener(new SmsCodeFocusListener(this));
    }

    /**
     * cancelButton is the confirm action here, and its label follows payTarget: null or 1 gives
     * huaweipay_sure_pay, 2 gives huaweipay_comfirm_recharge, and 3 gives
     * huaweipay_comfirm_bind_card. Any other target leaves the label as it was.
     */
    private void setupPayButton() {
        cancelButton.setOnClickListener(this);
        if (null == payConfig.sdkConfig.payEvent || payConfig.sdkConfig.payEvent.getPayTarget() == 1) {
            cancelButton.setText(R.string.huaweipay_sure_pay);
        } else if (payConfig.sdkConfig.payEvent.getPayTarget() == 2) {
            cancelButton.setText(R.string.huaweipay_comfirm_recharge);
        } else if (payConfig.sdkConfig.payEvent.getPayTarget() == 3) {
            cancelButton.setText(R.string.huaweipay_comfirm_bind_card);
        }
    }

    /**
     * Enables the send button only for a valid phone and a label with no digit, and the confirm
     * button only when both phone and code are "YES". After the null check, every other path ends
     * in disableButton(cancelButton). For example, a valid phone with code "12" leaves confirm
     * disabled.
     */
    final void refreshButtons() {
        // Returns without touching either button while cancelButton is still null.
        if (cancelButton == null) {
            return;
        }
        if ("YES".equals(this.getPhoneInput())) {
            // A label with one or more digits, such as "58", is left as it is, while a label with
            // no digit is re-enabled.
            if (!smsButton.getText().toString().matches(".*[0-9]{1,2}.*")) {
                PayUtils.enableButtonView(smsButton);
            }
            if ("YES".equals(this.getSmsInput())) {
                PayUtils.enableButtonView(cancelButton);
                return;
            }
        } else {
            PayUtils.disableButton(smsButton);
        }
        PayUtils.disableButton(cancelButton);
    }

    final String getPhoneInput() {
        // Returns the validator's status string for the phone field checked against an
        // eleven-digit pattern; callers treat "YES" as valid and handle "NULL" separately.
        return EditTextHelper.validateText(phoneEdit, "\\d{11}");
    }

    final String getSmsInput() {
        // Status string for the SMS field checked against a pattern of at least four digits.
        return EditTextHelper.validateText(smsEdit, "\\d{4,}");
    }

    public final void showPage() {
        WelmeRio.onEvent(hostActivity, "pay_200_credit_pay", "sms_card_page");
        payConfig.pageStyle = PageType.BANKPAY_SMS_PAGE;
        if (!prefilled) {
            LinearLayout middlePopupLayout = (LinearLayout) hostActivity
                    .findViewById(R.id.huaweipay_body_middle_layout);
            middlePopupLayout
                    .startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.exit_right2left));
        }
        // payTarget 3 builds the full page inside the activity; a null payEvent or any other
        // target shows the compact dialog form in the else branch.
        if (null != payConfig.sdkConfig.payEvent && payConfig.sdkConfig.payEvent.getPayTarget() == 3) {
            hostActivity.setContentView(R.layout.huaweipay_select_pay1);
            PayUtils.logError(TAG, "onCreate " + payConfig.pageStyle);
            this.initBodyBackground();
            this.initBottomBar();
            if (null != payConfig.sdkConfig.payEvent) {
                if (payConfig.sdkConfig.payEvent.getPayTarget() == 3) {
                    this.applyHeaderStyle(9);
                    this.initTitleBar();
                } else {
                    this.applyHeaderStyle(2);
                }
            }
            if ((null == payConfig.sdkConfig.payEvent)
                    || (payConfig.sdkConfig.payEvent.getPayTarget() == 1)) {
                this.titleText.setText(R.string.huaweipay_bankpay);
            } else if (payConfig.sdkConfig.payEvent.getPayTarget() == 2) {
                this.titleText.setText(R.string.huaweipay_bank_recharge);
            } else if (payConfig.sdkConfig.payEvent.getPayTarget() == 3) {
                this.titleText.setText(R.string.huaweipay_bank_bind_card);
            }
            backButton.setOnClickListener(this);
            initMiddleLayout();
            LayoutParams mLayoutParams = (LayoutParams) this.middleLayout.getLayoutParams();
            mLayoutParams.bottomMargin = 0;
            this.middleLayout.setLayoutParams(mLayoutParams);
            initAfterScrollLayout();
            // Clears earlier rows and applies 16dp side and 12dp vertical padding before the rows
            // are added.
            this.afterScrollLayout.removeAllViews();
            this.afterScrollLayout.setPadding(PayUtils.dipToPx(this.hostActivity, 16),
                    PayUtils.dipToPx(this.hostActivity, 12), PayUtils.dipToPx(this.hostActivity, 16),
                    PayUtils.dipToPx(this.hostActivity, 12));

            phoneEdit = EditTextHelper.createEditText(hostActivity);
            LinearLayout.LayoutParams phoneParam = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            phoneParam.gravity = Gravity.CENTER_VERTICAL;
            phoneParam.height = PayUtils.dipToPx(hostActivity, 48);
            phoneParam.topMargin = PayUtils.dipToPx(this.hostActivity, 10);
            phoneEdit.setLayoutParams(phoneParam);
            phoneEdit.setSingleLine();
            phoneEdit.setHint(R.string.huaweipay_bank_telephone);
            phoneEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // Limits the phone field to 11 characters, the same length getPhoneInput's pattern
            // requires.
            InputFilter[] filters = { new LengthFilter(11) };
            phoneEdit.setFilters(filters);
            EditTextHelper.addTextWatcher(phoneEdit, new PhoneChangeListener(this));
            phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));

            LinearLayout smsLayout = new LinearLayout(hostActivity);
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(this.hostActivity, 48));
            linearLayoutParam.bottomMargin = PayUtils.dipToPx(this.hostActivity, 14);
            linearLayoutParam.topMargin = PayUtils.dipToPx(this.hostActivity, 9);
            smsLayout.setLayoutParams(linearLayoutParam);
            smsLayout.setOrientation(LinearLayout.HORIZONTAL);
            int width = hostActivity.getResources().getDisplayMetrics().widthPixels;
            smsEdit = EditTextHelper.createEditText(hostActivity);

            // Reuses the params set by createEditText, which must be LinearLayout.LayoutParams for
            // this cast. Width becomes a third of the screen, so a screen 1080 px wide gives 360
            // px.
            LinearLayout.LayoutParams smsParam = (LinearLayout.LayoutParams) smsEdit.getLayoutParams();
            smsParam.width = (width/3);
            smsParam.gravity = Gravity.CENTER_VERTICAL;
            smsParam.height = PayUtils.dipToPx(this.hostActivity, 48);
            smsEdit.setLayoutParams(smsParam);
            smsEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            smsButton = new Button(hostActivity);
            smsButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            smsButton.setId(1010);
            linearLayoutParam = new LinearLayout.LayoutParams(
                    PayUtils.dipToPx(this.hostActivity, 134),
                    PayUtils.dipToPx(this.hostActivity, 48));
            // The 134dp width just set is replaced by MATCH_PARENT, so the button takes the row's
            // remaining width after its 20dp left margin.
            linearLayoutParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
            linearLayoutParam.leftMargin = PayUtils.dipToPx(this.hostActivity, 20);
            smsButton.setLayoutParams(linearLayoutParam);

            // smsEdit and smsButton must already exist, because these setup calls attach listeners
            // to them.
            setupSmsInput();
            setupSendButton();
            smsLayout.addView(smsEdit);
            smsLayout.addView(smsButton);

            // The tip line shows the masked stored telephone, and the same row carries the masked
            // card number from bankPayEntity.
            String string = hostActivity.getString(R.string.huaweipay_auth_code_tip,
                    HwAccountHelper.maskAccountName(bankPayEntity.getTelephone()));
            this.afterScrollLayout.addView(this.createEllipsizedRow(
                    string,
                    PayUtils.maskCardNumber(true, bankPayEntity.getCreditCardNumber()),
                    hostActivity.getResources().getColor(R.color.PAY_D8_black),
                    hostActivity.getResources().getColor(R.color.PAY_D8_black)));

            this.afterScrollLayout.addView(phoneEdit);
            this.afterScrollLayout.addView(smsLayout);

            String bindCardTips = hostActivity.getString(R.string.hwpay_bindcard_tips);
            this.afterScrollLayout.addView(this.createEllipsizedRow(bindCardTips, "",
                    hostActivity.getResources().getColor(R.color.PAY_D8_black),
                    hostActivity.getResources().getColor(R.color.PAY_D8_black)));

            // 防止光标在tel上闪
            this.afterScrollLayout.setFocusable(true);
            this.afterScrollLayout.setFocusableInTouchMode(true);

            // With prefilled set, the phone row is hidden but still filled with the stored number,
            // so getPhoneInput and startPayTask see a value.
            if (prefilled) {
                phoneEdit.setVisibility(View.GONE);
                phoneEdit.setText(bankPayEntity.getTelephone());
            }
            this.setupPayButton();
            cancelButton.setTextSize(18);
            // 68dp is used both as the bottom bar height and as the middle layout's bottom margin,
            // replacing the 0 set earlier.
            int bottomLayoutHeight = PayUtils.dipToPx(this.hostActivity, 68);
            LayoutParams bottomTeleParams = (LayoutParams) this.bottomTeleLayout.getLayoutParams();
            bottomTeleParams.height = bottomLayoutHeight;
            bottomTeleParams.leftMargin = PayUtils.dipToPx(this.hostActivity, 16);
            bottomTeleParams.rightMargin = PayUtils.dipToPx(this.hostActivity, 16);
            this.bottomTeleLayout.setLayoutParams(bottomTeleParams);
            LayoutParams mTelLayoutParams = (LayoutParams) this.middleLayout.getLayoutParams();
            mTelLayoutParams.bottomMargin = bottomLayoutHeight;
            this.middleLayout.setLayoutParams(mTelLayoutParams);
        } else {
            // In the dialog form the activity shows an empty view and the whole step sits in a
            // CustomDialog.
            hostActivity.setContentView(PayViewUtils.createEmptyView(hostActivity));
            this.dismissProgress();
            CustomDialog dialog = new CustomDialog(hostActivity);
            // Back or cancel runs BankSmsCancelListener, which hides progress and sends 1000;
            // touches outside the dialog do not cancel it.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new BankSmsCancelListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setFullWidth();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            initSmallPage();
            TextView titleView = (TextView) smallPageView.findViewById(R.id.small_page_title);
            titleView.setText(R.string.hwpay_safe_pay_sure);
            LinearLayout smallPageHeader = (LinearLayout) smallPageView
                    .findViewById(R.id.small_header_bottom);
            smallPageHeader.setVisibility(View.GONE);
            LinearLayout smallPayBody = (LinearLayout) smallPageView
                    .findViewById(R.id.small_pay_body);
            View bankSmsUIView = LayoutInflater.from(hostActivity).inflate(R.layout.bank_sms_ui, null);
            smsEdit = (EditText) bankSmsUIView.findViewById(R.id.bank_sms_ui_sms_edit);
            smsButton = (Button) bankSmsUIView.findViewById(R.id.bank_sms_ui_getsms_btn);
            TextView smsDesText = (TextView) bankSmsUIView.findViewById(R.id.bank_sms_ui_des);
            smsDesText.setText(hostActivity.getString(R.string.huaweipay_auth_code_tip,
                    HwAccountHelper.maskAccountName(bankPayEntity.getTelephone())));
            // This phoneEdit is not added to any layout; it only holds the stored number so phone
            // validation passes in dialog mode.
            phoneEdit = EditTextHelper.createEditText(hostActivity);
            phoneEdit.setVisibility(View.GONE);
            phoneEdit.setText(bankPayEntity.getTelephone());

            setupSmsInput();
            setupSendButton();

            smsDesText.setFocusable(true);
            smsDesText.setFocusableInTouchMode(true);
            smallPayBody.addView(bankSmsUIView);
            LinearLayout bottomLayout = (LinearLayout) smallPageView
                    .findViewById(R.id.small_page_bottom);
            bottomLayout.setVisibility(View.VISIBLE);
            cancelButton3 = (Button) smallPageView.findViewById(R.id.small_page_left_button);
            cancelButton3.setText(R.string.cancel);
            cancelButton3.setBackgroundResource(R.drawable.huaweipay_small_btn);
            cancelButton3.setOnClickListener(this);
            // The right-hand button becomes cancelButton, the confirm action, and gets its label
            // from setupPayButton.
            cancelButton = (Button) smallPageView.findViewById(R.id.small_page_right_button);
            cancelButton.setBackgroundResource(R.drawable.hwpay_button_orange);
            this.setupPayButton();
            dialog.setContentView(smallPageView);
            dialog.show();
            payConfig.sdkConfig.dialog = dialog;
        }
        // Sets the button states, then asks for a code at once: with a valid stored phone,
        // startPayTask(false) returns true and 2002 starts the request.
        refreshButtons();
        WelmeRio.onEvent(hostActivity, "sms_card_page", "verifycode_button");
        if (startPayTask(false)) {
            smsHandler.sendEmptyMessage(2002);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        cancelCountDown();
    }

    @Override
    public void onClick(View v) {
        // The watcher is unregistered before validation, even when validation then fails, and only
        // a full phone and code check sends 2005.
        if (v.equals(cancelButton)) {
            WelmeRio.onEvent(hostActivity, "sms_card_page", "pay_button");
            this.cancelCountDown();
            if (startPayTask(true)) {
                smsHandler.sendEmptyMessage(2005);
            }
        } else if (v.equals(smsButton)) {
            WelmeRio.onEvent(hostActivity, "sms_card_page", "verifycode_button");
            if (startPayTask(false)) {
                smsHandler.sendEmptyMessage(2002);
            }
        } else if (v.equals(cancelButton3)) {
            resultHandler.sendEmptyMessage(1000);
        } else if (v.equals(backButton)) {
            PayUtils.hideKeyboard(hostActivity, phoneEdit);
            WelmeRio.onEvent(hostActivity, "sms_card_page", "title_back");
            if (prefilled) {
                resultHandler.sendEmptyMessage(1000);
            } else {
                this.cancelCountDown();
                resultHandler.sendEmptyMessage(2050);
            }
        }
    }

}
