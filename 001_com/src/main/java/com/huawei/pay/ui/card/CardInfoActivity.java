/*
 * Activity for entering the SMS code for a bank card and confirming a payment, recharge or card
 * binding, with the branch chosen by initParams.extra.payTarget. The SMS button runs sendSmsCode,
 * which starts a countdown in an SmsCodeHelper and requests a code or, once needReorder is set,
 * resubmits the order. The next button runs onNextClicked, which sends the typed code through
 * RxqSmsCodeUtil with messageHandler and a pair of message codes that handleRequestMessage later
 * switches on. The shared initParams, smsCodeEdit and the needReorder flag link these steps, while
 * callbacks from the pay flow mostly just clear the SMS field. onCreate builds the views and
 * stores the activity in NoPassGuard.accountStore; onDestroy removes that entry.
 */
package com.huawei.pay.ui.card;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.cp3.widget.custom.widget.EditTextWithRightText;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.RxqSmsCodeUtil;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.sms.SmsCodeHelper;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;
import com.huawei.pay.server.api.response.verify.VerifyResponse;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.Logger;

public class CardInfoActivity extends CardInfoBaseActivity implements
        RequestHandler
{
    /**
     * Prefix of the key used in NoPassGuard.accountStore; onCreate and onDestroy both append
     * initParams.packageName, so they put and remove the same key.
     */
    private final String TAG = CardInfoActivity.class.getSimpleName();
    
    /**
     * Looked up in onCreate only after setContentView; adjustLayoutForOrientation skips all
     * adaptation while this or scrollInnerLayout is null.
     */
    private LinearLayout buttonLayout;
    
    private LinearLayout scrollInnerLayout;//for orientation change
    
    private RelativeLayout bottomLayout;// for orientation change
    
    // message codes for the pay request result (success / failure)
    private final int payRequestCode = 2015110201;
    
    /**
     * Passed together with payRequestCode; handleRequestMessage checks this code's VerifyResponse
     * for relogin, SMS code errors and non-retryable codes before dealErrorResponse, while
     * payRequestCode goes straight to dealErrorResponse.
     */
    private final int authRequestCode = 2015110202;
    
    /**
     * The message codes passed along with it in onNextClicked (payRequestCode/authRequestCode, or
     * 34/35) are the cases that handleRequestMessage switches on.
     */
    CardInfoHandler messageHandler = new CardInfoHandler(this);
    
    // next button: send the entered SMS code with the order request
    void onNextClicked()
    {
        PayUtils.hideKeyboard(this, smsCodeEdit);
        // The typed code is stored before any branch, so the bankPackMode path through
        // requestBindCard also carries it.
        initParams.getPayInfo().bankCardInfo.verifyCode = smsCodeEdit.getText().toString();
        if (bankPackMode)
        {
            requestBindCard();
        }
        else if (initParams.extra != null)
        {
            // payTarget 2 and 1 both send the code as a PAY request with the
            // payRequestCode/authRequestCode pair; the progress dialog is only shown if one is not
            // already up.
            if (initParams.extra.payTarget == 2)
            {
                if (!isProgressShowing())
                {
                    showProgress(getString(StringResourceIds.loading));
                }
                RxqSmsCodeUtil.sendSmsCodeWithWhats(RxqSmsCodeUtil.createSmsCodeParams(initParams,
                        initParams.getPayInfo().bankCardInfo.cardId,
                        smsCodeEdit.getText().toString(), "PAY"),
                        messageHandler, payRequestCode, authRequestCode);
            }
            else if (initParams.extra.payTarget == 1)
            {
                if (!isProgressShowing())
                {
                    showProgress(getString(StringResourceIds.loading));
                }
                RxqSmsCodeUtil.sendSmsCodeWithWhats(RxqSmsCodeUtil.createSmsCodeParams(initParams,
                        initParams.getPayInfo().bankCardInfo.cardId,
                        smsCodeEdit.getText().toString(), "PAY"),
                        messageHandler, payRequestCode, authRequestCode);
            }
            else if (initParams.extra.payTarget == 3 || initParams.extra.payTarget == 11)
            {
                // payTarget 3 and 11 send an AUTH request with codes 34 and 35 and always show the
                // binding progress text; any other payTarget, or a null extra, sends nothing.
                showProgress(getResources().getString(StringResourceIds.huaweipay_bank_binding));
                RxqSmsCodeUtil.sendSmsCodeWithWhats(RxqSmsCodeUtil.createSmsCodeParams(initParams,
                        initParams.getPayInfo().bankCardInfo.cardId,
                        smsCodeEdit.getText().toString(), "AUTH"),
                        messageHandler, 34, 35);
            }
        }
    }
    
    // results of the pay (PAY) and bind card (AUTH) requests
    void handleRequestMessage(Message message)
    {
        switch (message.what)
        {
            case 34:
                // Code 34 goes on to checkSecurityPhone for the account and leaves the progress
                // dialog as it is.
                checkSecurityPhone(initParams.accountId, 32);
                break;
            case 35:
                dismissProgress();
                if (!PayUtils.isNetworkAvailable(this))
                {
                    showNetworkErrorDialog();
                    break;
                }
                if (message.obj != null && message.obj instanceof BaseResult2)
                {
                    BaseResult2 result = (BaseResult2) message.obj;
                    String returnCode = result.returnCode;
                    // A non-retryable code clears the field and, unless it is an SMS code error,
                    // sets needReorder so the next SMS button press resubmits the order instead of
                    // just requesting a code.
                    if (!isSmsRetryable(returnCode))
                    {
                        if (!isSmsCodeError(returnCode))
                        {
                            needReorder = true;
                        }
                        if (smsCodeEdit != null)
                        {
                            smsCodeEdit.setText("");
                        }
                    }
                    // client10007 leads to relogin and an SMS code error marks the field; both
                    // exit early, so onBindResult(false, ...) only receives the remaining errors.
                    if ("client10007".equals(returnCode))
                    {
                        PayLoginHelper.relogin(this);
                        break;
                    }
                    if (isSmsCodeError(returnCode))
                    {
                        if (smsCodeEdit != null)
                        {
                            smsCodeEdit.setError(getString(StringResourceIds.returnCodex820001des));
                        }
                        break;
                    }
                    onBindResult(false, ErrorMessages.getErrorMessage(mContext, result));
                }
                break;
            case payRequestCode:
                if (message.obj != null && message.obj instanceof VerifyResponse)
                {
                    dealErrorResponse((VerifyResponse) message.obj);
                }
                break;
            case authRequestCode:
                if (message.obj != null && message.obj instanceof VerifyResponse)
                {
                    BaseResult2 response = (VerifyResponse) message.obj;
                    // Relogin here does not break, so the SMS-error and retry checks below still
                    // run for client10007.
                    if ("client10007".equals(response.returnCode))
                    {
                        PayLoginHelper.relogin(this);
                    }
                    // An SMS code error stops here, so dealErrorResponse is not called and needReorder
                    // is left unchanged.
                    if (isSmsCodeError(response.returnCode))
                    {
                        dismissProgress();
                        if (smsCodeEdit != null)
                        {
                            smsCodeEdit.setError(getString(StringResourceIds.returnCodex820001des));
                            smsCodeEdit.setText("");
                        }
                        break;
                    }
                    if (!isSmsRetryable(response.returnCode))
                    {
                        // A non-retryable code that is not an SMS code error enables the SMS
                        // button text again, sets needReorder and clears the field before
                        // dealErrorResponse.
                        setSmsRightTextEnable(true);
                        needReorder = true;
                        if (smsCodeEdit != null)
                        {
                            smsCodeEdit.setText("");
                        }
                    }
                    dealErrorResponse(response);
                }
                break;
            default:
                break;
        }
    }
    
    // SMS code button: start the countdown and request a new code
    void sendSmsCode()
    {
        if (payCallback == null)
        {
            // The helper is created on first use and kept in payCallback; onDestroy releases it.
            payCallback = new SmsCodeHelper(this, new CardInfoSmsCodeListener(this));
        }
        int countDownSeconds = SystemInfoUtil.getDicInt("smsCodeCountDownSecond");
        // A configured value outside 60..600 seconds falls back to 60: for example 30 becomes 60,
        // while 120 is kept.
        if (countDownSeconds < 60 || countDownSeconds > 600)
        {
            Logger.d("hwpaysdk", "countdownTime is not illeagal, the value is::" + countDownSeconds,
                    false);
            countDownSeconds = 60;
        }
        payCallback.setCountDownSeconds(countDownSeconds);
        payCallback.startSmsCodeFlow();
        PayUtils.hideKeyboard(this, smsCodeEdit);
        // Overwrites any earlier code while a new one is requested; onNextClicked later replaces
        // it with the field text.
        initParams.getPayInfo().bankCardInfo.verifyCode = "-2";
        // With a null extra only a log line is written and no progress is shown, although the
        // countdown has already started.
        if (initParams.extra == null)
        {
            Logger.d("hwpaysdk", "reqeust SMS code error , payEvent is null", false);
        }
        else
        {
            // payTarget 3 and 11 request a code with third argument 1, or with a new request id
            // and argument 3 once needReorder is set; any payTarget other than 1, 2, 3 and 11
            // returns without showing progress.
            if (initParams.extra.payTarget != 1 && initParams.extra.payTarget != 2)
            {
                if (initParams.extra.payTarget != 3 && initParams.extra.payTarget != 11)
                {
                    Logger.d("hwpaysdk", "reqeust SMS code error", false);
                    return;
                }
                if (needReorder)
                {
                    initParams.requestId = ServerBiz.newRequestId();
                    payCallback.requestSmsCode(initParams, initParams.getPayInfo().bankCardInfo.cardId, 3);
                }
                else
                {
                    payCallback.requestSmsCode(initParams, initParams.getPayInfo().bankCardInfo.cardId, 1);
                }
            }
            else if (needReorder)
            {
                // For payTarget 1 and 2 with needReorder the order is resubmitted: a combination
                // new-card payment that has neither SMS code nor password must verify the pay
                // password first, which returns through onPasswordVerified to submitCardInfo.
                if (MyPayType.isCombinationNewCardPayType(initParams.getPayInfo())
                        && TextUtils.isEmpty(initParams.smsVerifyCode)
                        && TextUtils.isEmpty(initParams.payPassword))
                {
                    verifyPayPassword(initParams.accountId, null, true);
                }
                else
                {
                    submitCardInfo();
                }
            }
            else
            {
                // Without needReorder, payTarget 1 and 2 request a code with third argument 2.
                payCallback.requestSmsCode(initParams, initParams.getPayInfo().bankCardInfo.cardId, 2);
            }
            // Every path that gets here clears the old field error and shows the fetching-code
            // progress.
            smsCodeEdit.setError(null);
            showProgress(getResources().getString(StringResourceIds.huaweipay_sms_geting));
        }
    }
    
    private void adjustLayoutForOrientation()
    {
        // Devices whose resource disables orientation support keep the layout unchanged.
        if (!getResources().getBoolean(PayBoolRes.IsSupportOrientation))
        {
            return;
        }
        
        if (scrollInnerLayout != null && buttonLayout != null)
        {
            // 横竖屏切换布局调整
            LayoutUtil.adaptContentLayout(this, scrollInnerLayout);
            // 底部布局横竖屏调整
            LayoutUtil.adaptContentLayout(this, bottomLayout);
            // 屏幕适配算法调整
            LayoutUtil.adaptButtonLayout(this, buttonLayout);
        }
    }
    
    @Override
    protected final void onCancelled()
    {
        super.onCancelled();
        dismissProgress();
        // Cancellation reports to onBindResult with true and an empty message, the same call made
        // after a pay result.
        onBindResult(true, "");
    }
    
    final void submitCardInfo()
    {
        // cardType "0" selects pay type 4; any other value, null included, selects 16.
        if ("0".equals(initParams.getPayInfo().bankCardInfo.cardType))
        {
            initParams.setPayType(4);
        }
        else
        {
            initParams.setPayType(16);
        }
        initParams.setPasswordType(initParams.getPayInfo().bankCardInfo.passwordType);
        // Combination payments read the card from combinationInfo and the bank code from the
        // request, so both must be copied before startHuaweiPayAlt.
        if (MyPayType.isCombinationPayType(initParams.getPayInfo()))
        {
            initParams.getPayInfo().combinationInfo.bankCardInfo = initParams.getPayInfo().bankCardInfo;
            initParams.bankCode = initParams.getPayInfo().bankCardInfo.bankCode;
            startHuaweiPayAlt();
        }
        else
        {
            startHuaweiPay();
            
        }
        // 清空短信验证码
        initParams.smsVerifyCode = null;
        
        // After either start call, an event with code 18 for this package is dispatched with an
        // empty BankPayRequest.
        CallbackDispatcher.dispatch(new PayEvent(initParams.packageName, 18),
                new BankPayRequest());
    }
    
    @Override
    public final boolean shouldInterceptResult(PayRequest params,
            boolean handled)
    {
        // The activity finishes first; the pay config then receives the pay type as text and the
        // card info and is dispatched to params.extra. The result counts as intercepted if already
        // handled or when payTarget is 2.
        finish();
        BankPayRequest request = params.getPayConfig();
        request.bankTypeName = String.valueOf(params.getPayInfo().payType);
        request.bankCardInfo = params.getPayInfo().bankCardInfo;
        CallbackDispatcher.dispatch(params.extra, request);
        return handled
                || (null != params.extra && params.extra.payTarget == 2);
    }
    
    @Override
    public final boolean interceptPayError(String bizId, PayResponse response)
    {
        if (smsCodeEdit != null)
        {
            // The field is cleared for a new entry, and returning false leaves the error to
            // default handling.
            smsCodeEdit.setText("");
        }
        return false;
    }
    
    @Override
    public final boolean onPayCodeHandled(BaseResult2 payResponse)
    {
        if (smsCodeEdit != null)
        {
            smsCodeEdit.setText("");
            // Return code 900010 is shown as an SMS field error and reported as handled; any other
            // code, or a null field, returns false.
            if ("900010".equals(payResponse.returnCode))
            {
                dismissProgress();
                smsCodeEdit.setError(getString(StringResourceIds.returnCode600116des));
                return true;
            }
            
        }
        return false;
    }
    
    @Override
    protected final void onPayResult(String payResult)
    {
        super.onPayResult(payResult);
        dismissProgress();
        onBindResult(true, "");
    }
    
    @Override
    protected final void onPasswordVerified(String vertifyCode,
            boolean bSmsVerifyCode)
    {
        // The verified value goes to smsVerifyCode or payPassword by the flag before resubmitting;
        // submitCardInfo clears smsVerifyCode again after starting.
        super.onPasswordVerified(vertifyCode, bSmsVerifyCode);
        if (bSmsVerifyCode)
        {
            initParams.smsVerifyCode = vertifyCode;
        }
        else
        {
            initParams.payPassword = vertifyCode;
        }
        submitCardInfo();
    }
    
    @Override
    public final void handle(final PayRequestInfo info, final BankPayRequest request)
    {
        // Request type 15 closes this screen; every other type is ignored.
        if (info.getType() == 15)
        {
            Logger.d("hwpaysdk", "exit third invoke, " + getLocalClassName(),
                    false);
            finish();
        }
    }
    
    @Override
    public final boolean interceptPayCode(BaseResult2 payResponse)
    {
        if (smsCodeEdit != null)
        {
            // Same field reset as interceptPayError; false leaves the code to default handling.
            smsCodeEdit.setText("");
        }
        return false;
        
    }
    
    @Override
    protected final void onErrorCode(String dialogType,
            CardInfoResponse response)
    {
        super.onErrorCode(dialogType, response);
        // Clears the dialog started by onNextClicked or sendSmsCode once the superclass has
        // handled the error.
        dismissProgress();
    }
    
    @Override
    public final boolean shouldSkipQuery()
    {
        if (smsCodeEdit != null)
        {
            // Clears the field and never skips the query.
            smsCodeEdit.setText("");
        }
        return false;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode){
            case 102:
            case 52116:
                // For 102 and 52116 the screen finishes only on RESULT_OK, but resultCode is
                // passed on with setResult either way; the superclass still receives every result.
                if (resultCode == RESULT_OK)
                {
                    finish();
                }
                setResult(resultCode);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        // Each configuration change repeats the layout adaptation that onCreate applies once.
        adjustLayoutForOrientation();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A null extra or null intent ends the activity before any view is built or the
        // accountStore entry is made.
        if (initParams.extra == null)
        {
            finish();
            return;
        }
        PayLoginHelper.initWindow(this, false);
        Intent intent = getIntent();
        if (null == intent)
        {
            finish();
            return;
        }
        
        setTitleResource(StringResourceIds.huaweipay_input_card_info);
        // Inflated without a parent, so lookups before setContentView go through view and those
        // after it through the activity.
        View view = LayoutInflater.from(this).inflate(
                LayoutIds.huaweipay_card_info_scroll, null);
        nextButton = (Button) view
                .findViewById(ViewIds.huaweipay_cardpay_nextbtn);
        if (initParams.extra != null)
        {
            // The button text follows payTarget; binding targets 3 and 11 get no applyButtonStyle
            // call.
            if (initParams.extra.payTarget == 2)
            {
                nextButton
                        .setText(StringResourceIds.huaweipay_comfirm_recharge);
                PayLoginHelper.applyButtonStyle(this, nextButton);
            }
            else if (initParams.extra.payTarget == 3
                    || initParams.extra.payTarget == 11)
            {
                nextButton
                        .setText(StringResourceIds.huaweipay_comfirm_bind_card);
            }
            else if (initParams.extra.payTarget == 1)
            {
                nextButton.setText(StringResourceIds.huaweipay_pay_confirm);
                PayLoginHelper.applyButtonStyle(this, nextButton);
            }
        }
        nextButton.setOnClickListener(new CardInfoPrivacyClickListener(this));
        // The right-hand text of the SMS field acts as the SMS button, wired through
        // CardInfoRightTextClickListener.
        smsCodeEdit = (EditTextWithRightText) view
                .findViewById(ViewIds.huaweipay_smscode_edittext);
        smsCodeEdit.setRightText(StringResourceIds.huaweipay_sms_code_button);
        smsCodeEdit
                .setRightTextOnClickListener(new CardInfoRightTextClickListener(
                        this));
        
        initViews(view);
        setContentView(view);
        
        // These lookups only succeed after setContentView, which is why they follow it rather than
        // using view.
        scrollInnerLayout = (LinearLayout) findViewById(ViewIds.scroll_inner_view);
        buttonLayout = (LinearLayout) findViewById(ViewIds.huaweipay_cardpay_btnlayout);
        bottomLayout = (RelativeLayout) findViewById(ViewIds.bottom_layout);
        
        adjustLayoutForOrientation();
        // Registers this activity under TAG plus the package name; onDestroy removes the same key.
        NoPassGuard.accountStore.putKey(TAG + initParams.packageName, this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // payCallback stays null unless the SMS button was used, hence the check.
        if (payCallback != null)
        {
            payCallback.release();
        }
        NoPassGuard.accountStore.removeKey(TAG + initParams.packageName);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // This and onResume only call through to the superclass.
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
