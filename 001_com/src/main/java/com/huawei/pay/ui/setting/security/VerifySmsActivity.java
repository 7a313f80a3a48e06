/*
 * Screen where the user confirms an SMS code during pay-password reset. onCreate leaves at once if
 * there is no consumerInfo; otherwise it wires up the code field, its resend text and the next
 * button, and shows the masked number from WalletInfoManager.getSignCode. SmsCodeClickListener
 * requests a code, SmsCodeCallback reports back, and SmsCodeTextWatcher keeps the next button
 * enabled only for 4 to 6 digits. The next button sends a VerifyRequest, and VerifySmsHandler
 * receives the result as message 1011 or 1012.
 */
package com.huawei.pay.ui.setting.security;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.RxqSmsCodeUtil;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.sms.SmsCodeHelper;
import com.huawei.pay.sms.SmsCodeListener;
import com.huawei.pay.server.consumer.TokenQueryRequest;
import com.huawei.pay.server.api.response.verify.VerifyRequest;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.core.TextInputUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

public class VerifySmsActivity extends com.huawei.pay.ui.setting.security.SecuritySettingsBaseActivity implements View.OnClickListener {
    /**
     * Package-private because the SMS callbacks, the tasks and VerifySmsHandler update this field
     * directly.
     */
    EditTextWithRightText smsCodeEdit;
    private TextView tipsText;
    private Button nextButton;
    private String maskedMobile;
    /**
     * Set in onCreate from WalletInfoManager.getSignCode when that value is non-empty. It is used
     * as the SMS target and as the request's idType.
     */
    String mobile;
    /**
     * Created on the first resend click and released in onDestroy.
     */
    SmsCodeHelper smsCodeHelper;
    /**
     * Time of the last accepted resend click, read and written by SmsCodeClickListener for its 200
     * ms debounce.
     */
    long lastClickTime = 0;

    /**
     * VerifySmsHandler keeps only a weak reference to this activity, so results that arrive after
     * the activity is gone are dropped.
     */
    private VerifySmsHandler handler = new VerifySmsHandler(this);

    private void adjustLayoutForOrientation() {
        // The layout is adapted only when the IsSupportOrientation boolean resource is true.
        if (getResources().getBoolean(PayBoolRes.IsSupportOrientation)) {
            LayoutUtil.adaptContentLayout(this, (ViewGroup) findViewById(ViewIds.smscode_confirm_layout));
            LayoutUtil.adaptButtonLayout(this, findViewById(ViewIds.ll_btn_layout));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // consumerInfo.deviceSn is read below, so without consumerInfo the screen finishes before
        // any view is set up.
        if (consumerInfo == null) {
            HwPayLog.logInfo("paramsBase is null.");
            finish();
            return;
        }
        setContentView(LayoutIds.smscode_confirm_layout);
        setTitleResource(StringResourceIds.hwpay_verify_sms_title);
        tipsText = (TextView) findViewById(ViewIds.sms_confirm_layout_tips);
        smsCodeEdit = ((EditTextWithRightText) findViewById(ViewIds.smscode_edittext));
        nextButton = ((Button) findViewById(ViewIds.next_step_btn));
        smsCodeEdit.setRightTextOnClickListener(new com.huawei.pay.ui.setting.security.SmsCodeClickListener(this));
        nextButton.setOnClickListener(this);
        smsCodeEdit.setRightText(StringResourceIds.huaweipay_sms_code_button);
        String signCode = WalletInfoManager.getSignCode(consumerInfo.deviceSn);
        // When no sign code is stored, mobile stays unset and the tip is built from that.
        if (!TextUtils.isEmpty(signCode)) {
            mobile = signCode;
        }
        maskedMobile = PayUtils.maskAccount(mobile);
        tipsText.setText(getString(StringResourceIds.forget_pass_verify_sms_tip, maskedMobile));
        // The six-character limit matches the upper bound of the pattern checked in
        // updateNextButton.
        smsCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        smsCodeEdit.addTextChangedListener(textWatcher);
        // Sets the button's initial state before any typing.
        updateNextButton();
        adjustLayoutForOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsCodeHelper != null) {
            smsCodeHelper.release();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.next_step_btn) {
            // The 1011 branch of VerifySmsHandler casts consumerInfo to SetConsumerInfo, so
            // this type check guards that cast; instanceof also rejects null.
            if ((consumerInfo != null) && (consumerInfo instanceof TokenQueryRequest)) {
                String smsCode = smsCodeEdit.getText().toString();
                showProgress(getString(StringResourceIds.loading));
                // payState supplies the device, user, account and package. If it is null, the
                // request stays null and is still passed on.
                PayRequest params = payState;
                VerifyRequest request;
                if (params == null) {
                    Logger.d("hwpaysdk", "initParams is null", false);
                    request = null;
                } else {
                    request = new VerifyRequest();
                    request.deviceId = params.deviceId;
                    request.appId = params.userId;
                    request.deviceSn = params.accountId;
                    // The account is looked up by accountId, and its serviceToken and siteId are
                    // copied only when it is found.
                    AccountInfo accountInfo = AccountManager2.findAccountInfo(request.deviceSn);
                    if (accountInfo != null) {
                        request.redirectUrl = accountInfo.serviceToken;
                        request.deviceFlag = accountInfo.siteId;
                    }
                    request.idType = mobile;
                    request.verifyCode = smsCode;
                    // idNo carries the fixed value "RESETPASS" and idType carries the mobile
                    // value.
                    request.idNo = "RESETPASS";
                    request.packageName = params.packageName;
                }
                // VerifySmsHandler treats what 1011 as success carrying a VerifyResponse and what
                // 1012 as failure carrying a BaseResult.
                RxqSmsCodeUtil.sendSmsCodeWithWhats(request, handler, 1011, 1012);
            } else {
                // Logs id 907118154 with the class name of consumerInfo, or "null".
                HwPayLog.log("error:param consumerInfo is null.", 907118154,
                        LogFormatter.format("VerifySmsActivity.onCreate",
                                consumerInfo != null ? consumerInfo.getClass().getName() : "null"), false);
            }
        }
    }

    final void updateNextButton() {
        if (nextButton != null) {
            // checkMatch returns "YES" on a match. For example, "1234" or "123456" enables the
            // button, while "123" or "12a4" disables it.
            if ("YES".equals(TextInputUtils.checkMatch(smsCodeEdit, "[0-9]{4,6}"))) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }

    @Override
    public final void handle(PayRequestInfo payRequestInfo, BankPayRequest bankPayRequest) {
        super.handle(payRequestInfo, bankPayRequest);
        // After the base handling, a type 9 result closes this screen.
        if (9 == payRequestInfo.getType()) {
            finish();
        }
    }

    /**
     * Both listeners are created during construction, before onCreate registers textWatcher and
     * before SmsCodeClickListener hands smsCallback to the helper.
     */
    SmsCodeListener smsCallback = new com.huawei.pay.ui.setting.security.SmsCodeCallback(this);
    TextWatcher textWatcher = new com.huawei.pay.ui.setting.security.SmsCodeTextWatcher(this);
}
