/*
 * Builds the shared views of a bank-card payment page, submits pay and bind-card requests on
 * background executors, and turns the JSON replies delivered as handler messages into dialogs,
 * report entities and result pages. A pay request starts in startCatalogPay, which picks a branch
 * in startPayTask. startPayTask hands handler with what-codes 2006 and 2007 to a
 * ServiceRequestThread. A successful reply in onPayResult leads to startBankPay, which resets the
 * retry window and calls retryOrFail; each still-pending onQueryResult calls retryOrFail again,
 * which posts message 2010 or gives up. The pay and query steps share retryCount, lastResultTime,
 * isBindCardPay, payCallback and pollCallback. The init methods must run before the view helpers
 * that read the fields they set.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.PayApplication;
import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.biz.alipay.AlipayOrder;
import com.huawei.cloudplus.biz.bank.BankAccountManager;
import com.huawei.cloudplus.biz.bank.BankPayController;
import com.huawei.cloudplus.biz.bank.BankResultPage;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.biz.hwpurse.PurseFlow;
import com.huawei.cloudplus.biz.szf.SzfPayLauncher;
import com.huawei.cloudplus.biz.unipay.UniWoPaySignHelper;
import com.huawei.cloudplus.biz.yeepay.YeePaySignHelper;
import com.huawei.cloudplus.biz.bestpay.TianYiPayHelper;
import com.huawei.cloudplus.common.callback.StateChecker;
import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.config.ReturnCodeMessages;
import com.huawei.cloudplus.common.config.SetCache;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.entity.AccountRefreshEvent;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.LicensePage;
import com.huawei.cloudplus.pay.PayPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base page for bank payments: builds the shared views and handles the
 * pay, bind and query results.
 */
public class BankPayPage extends TitleBar {
    /**
     *  Tag for class.
     */
    static final String TAG = BankPayPage.class.getName();
    /**
     * Payment Entity.
     */
    public BankPayEntity bankPayEntity;
    /**
     * Specific results callback.
     */
    StringFilter payCallback;
    /**
     * Number of retries.
     */
    int retryCount = 0;
    /**
     * Checker for payment. Either ready or active.
     */
    private StateChecker pollCallback = null;
    /**
     * Track Future.
     */
    Future submitFuture = null;
    /**
     * Check if payment was initialized by a bind card flow.
     */
    boolean isBindCardPay = false;
    /**
     * Time the last pay type was chosen. <code>0</code> if none has been chosen.
     */
    protected long lastClickTime = 0;
    /**
     * Check if the query must be retried.
     */
    public boolean retryQuery = true;
    /**
     * Inflated by initSmallPage; setupAgreementCheckbox dereferences it without a check, while
     * hideCheckbox checks it for null first.
     */
    protected View smallPageView;
    /**
     * Check bank pay status.
     */
    Handler handler = new ProductInfoHandler(this);

    /**
     * Set by initBodyBackground or initTitleBar, each with its own background; showResultPage
     * removes all its children and replaces them with a new scroll view.
     */
    protected RelativeLayout bodyMainLayout;
    /**
     * Assigned by setupCheckbox or setupAgreementCheckbox; setupAgreementCheckbox leaves it null
     * when the agreement was already accepted, so readers must allow for null.
     */
    public ImageButton licenseButton;
    protected LinearLayout payBodyLayout;
    public LinearLayout checkboxLayout;
    /**
     * String resource for the progress dialog that startBankPay opens; it is public so a caller
     * can change the text before starting.
     */
    public int payingTextRes = R.string.huaweipay_bank_paying;
    /**
     * The three bottom layouts and cancelButton are looked up by initBottomBar, so setupCheckbox
     * can only run after it.
     */
    protected LinearLayout bottomCancelLayout;
    protected LinearLayout bottomAgreementLayout;
    protected LinearLayout bottomTeleLayout;
    protected LinearLayout mainInfoLayout;
    protected LinearLayout infoLayout;
    protected Button cancelButton;
    protected LinearLayout resultLayout;
    protected ScrollView bodyScrollView;
    /**
     * Replaced by a new layout on each showResultPage call; initMainInfoLayout appends to it and
     * fails if it has not been created yet.
     */
    protected LinearLayout contentLayout;
    protected LinearLayout afterScrollLayout;
    protected InputMethodLinearLayout middleLayout;
    protected PayPage payHelper;

    /**
     * Start of the 60-second window that retryOrFail checks. Set by startBankPay and onBindResult.
     * While it is still 0, currentTimeMillis minus 0 is far above 60000, so retryOrFail would fail
     * at once.
     */
    private long lastResultTime = 0;

    /**
     * The page and request go to TitleBar, which exposes them as activity and payConfig.
     */
    public BankPayPage(final Activity caller, final PayRequest config, final BankPayEntity bankPayEntity1) {
        super(caller, config);
        // A null entity leaves bankPayEntity null, and showBindResult, onQueryResult and
        // showResultPage dereference it, so one must be set before those paths run.
        if (bankPayEntity1 != null) {
            this.bankPayEntity = bankPayEntity1;
        }
    }

    /**
     * Setting Checkbox.
     *
     * @param handler Handles update.
     * @param top     Top margin.
     * @return Previous Menu Height, plus paypage height.
     */
    protected final int setupCheckbox(final Handler handler, final int top) {
        // Looks up the checkbox inside bottomTeleLayout, so initBottomBar must have run first.
        this.checkboxLayout = (LinearLayout) this.bottomTeleLayout.findViewById(R.id.huaweipay_checkbox);
        this.checkboxLayout.setVisibility(View.VISIBLE);
        // The returned height is the given offset plus 32 dp converted to pixels by
        // PayUtils.dipToPx, so a caller can stack the checkbox row under what is above it.
        int totalHeight = top + PayUtils.dipToPx(this.activity, 32.0F);
        this.licenseButton = (ImageButton) this.bottomTeleLayout.findViewById(R.id.hwpay_license_note);
        LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) this.licenseButton.getLayoutParams();
        this.licenseButton.setLayoutParams(rl);
        // The button starts tagged "YES". AgreementCheckboxListener is given this page, which lets
        // it reach licenseButton and its tag.
        this.licenseButton.setTag("YES");
        this.licenseButton.setOnClickListener(new AgreementCheckboxListener(this));

        TextView tv = (TextView) this.bottomTeleLayout.findViewById(R.id.check_box_content);
        PayUtils.logDebug(TAG, "checkbox " + this.licenseButton);
        tv.setTextSize(14.0F);
        // Html.fromHtml with <u> underlines the license text so it reads as a link; a tap goes to
        // RechargeLinkClickListener together with the caller's handler.
        tv.setText(Html.fromHtml("<u>"
                + this.activity.getResources().getString(R.string.huaweipay_license) + "</u>"));
        tv.setOnClickListener(new RechargeLinkClickListener(this, handler));
        // LinkMovementMethod lets the spanned TextView take taps on the text.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return totalHeight;
    }


    /**
     * Create an Ellipsized Row for Payment.
     *
     * @param label      Left on Row.
     * @param content    Right on Row.
     * @param titleColor Color of Left Label.
     * @param contentColor Color Label.
     * @return <code>LinearLayout</code> Ellipsized Row.
     */
    protected final LinearLayout createEllipsizedRow(final String label, final String content, final int titleColor, final int contentColor) {
        // Same row as createInfoRowStyled with singleLine forced to true, so long content is cut
        // to one line.
        final LinearLayout info = createInfoRowStyled(label, content, titleColor, contentColor, true);
        return info;
    }

    /**
     * Creates a label and content row.
     *
     * @param label        Left on Row.
     * @param content      Right on Row.
     * @param titleColor   Color of Left Label.
     * @param contentColor Color of the content.
     * @param singleLine   Whether the content is cut to one line.
     * @return <code>LinearLayout</code> Row.
     */
    private LinearLayout createInfoRowStyled(final String label, final String content, final int titleColor,
            final int contentColor, final boolean singleLine) {
        // The row is horizontal: a wrap-content label on the left, then a content view on the
        // right.
        LinearLayout row = new LinearLayout(this.activity);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);

        TextView labelView = new TextView(this.activity);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.LEFT;
        labelView.setLayoutParams(labelParams);
        labelView.setText(label);
        labelView.setGravity(Gravity.LEFT);
        labelView.setTextColor(titleColor);
        labelView.setTextSize(14.0F);

        TextView contentView = new TextView(this.activity);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The content gets at least four sevenths of the screen width, multiplying before the
        // integer division: a 1080 px wide screen gives 4320 / 7 = 617 px, which lines the value
        // columns up across rows.
        contentView.setMinimumWidth(this.activity.getResources().getDisplayMetrics().widthPixels * 4 / 7);
        contentView.setText(content);
        contentView.setTextColor(contentColor);
        contentView.setTextSize(14.0F);
        // With singleLine the text is cut to one line with an ellipsis at the end; showResultPage
        // passes false for the order number so it is shown whole.
        if (singleLine) {
            contentView.setSingleLine();
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }

        row.addView(labelView);
        row.addView(contentView);
        return row;
    }

    /**
     * Creates an ellipsized row with the default colors and small margins.
     *
     * @param label   Left on Row.
     * @param content Right on Row.
     * @return <code>LinearLayout</code> Ellipsized Row.
     */
    private LinearLayout createInfoRow(final String label, final String content) {

        // Grey label (#b6b6b6) and darker grey content (#7c7c7c), the same pair showResultPage
        // uses for its order-number row.
        LinearLayout lr = createEllipsizedRow(label, content, Color.parseColor("#b6b6b6"), Color.parseColor("#7c7c7c"));

        LayoutParams lrParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The 1 dp top and bottom margins replace the MATCH_PARENT params set in
        // createInfoRowStyled, so the row also becomes wrap-content wide.
        lrParams.topMargin = PayUtils.dipToPx(this.activity, 1.0F);
        lrParams.bottomMargin = PayUtils.dipToPx(this.activity, 1.0F);
        lr.setLayoutParams(lrParams);

        return lr;
    }

    /**
     * Reports the payment as failed with code 30002.
     */
    void reportPayFailure() {
        // Unlike retryOrFail, no progress dialog is dismissed here; the JSON error path of
        // onQueryResult dismisses it before calling this.
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setReturnCode("30002");// 失败
        reportEntity.setErrMsg(this.activity.getResources().getString(
                R.string.returnCode30002));
        this.payConfig.setSubmitParams(reportEntity);

        // A caller-supplied callback takes priority: it gets "30002" and no result page is built;
        // without one, BankResultPage.finishResult is used.
        if (this.payCallback != null) {
            this.payCallback.matches("30002");
        } else {
            new BankResultPage(this.activity, this.payConfig, this.bankPayEntity, this.isBindCardPay, this.activity.getResources().getString(
                    R.string.huaweipay_pay_fail)).finishResult();
        }

    }

    /**
     * If retries exceed threshold or too much time has passed, report the failure.
     * Else, try again.
     *
     * @param reportEntity Contains transaction information.
     */
    private void retryOrFail(final ReportEntity reportEntity) {
        // Gives up when more than 15 rounds are counted or more than 60000 ms passed since
        // lastResultTime. Example: lastResultTime = T and now = T + 60001 gives failure even on
        // the first round; at T + 5000 with retryCount 0 another round is posted.
        if (this.retryCount > 15
                || System.currentTimeMillis() - this.lastResultTime > 60000L) {

            // The progress dialog opened by startBankPay is closed before any failure is reported.
            this.payConfig.sdkConfig.getDialogHelper().dismissDialog();

            ReportEntity temReportEntity = reportEntity;

            // startBankPay passes null for its first round, so a new report is made; onQueryResult
            // passes an entity that may already hold orderNo and tradeTime, and those values are
            // kept.
            if (temReportEntity == null) {
                temReportEntity = new ReportEntity();
            }

            // Any return code set by the caller is overwritten with 30002 and its message.
            temReportEntity.setReturnCode("30002");
            temReportEntity.setErrMsg(this.activity.getResources().getString(
                    R.string.returnCode30002));
            this.payConfig.setSubmitParams(temReportEntity);

            // Same callback-or-page choice as reportPayFailure, but the page is opened through
            // openResultPage.
            if (this.payCallback != null) {
                this.payCallback.matches("30002");
            } else {
                this.openResultPage(this.activity.getResources().getString(R.string.huaweipay_pay_fail));
            }

        } else {
            // Still inside the limits: an empty message 2010 to the handler asks for the next
            // query round.
            this.handler.sendEmptyMessage(2010);
        }
    }

    /**
     * Handles the pay response of the server.
     *
     * @param msg Message holding the JSON response.
     */
    void onPayResult(final Message msg) {
        // The reply arrives as msg.obj and is parsed from its toString form.
        PayUtils.logError(TAG, "getPayResult = " + msg.obj.toString());
        try {
            JSONObject jsonMsg = new JSONObject(msg.obj.toString());
            String resultCode = jsonMsg.getString("returnCode");
            // Any returnCode other than "0" is a rejected payment: the dialog is closed and the
            // order number is kept if the server sent one.
            if (!resultCode.equals("0")) {
                this.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                ReportEntity reportEntity = new ReportEntity();
                // isNull is true for a missing key and for JSON null, so orderNo is only copied
                // when it has a real value.
                if (!jsonMsg.isNull("orderNo")) {
                    reportEntity.setOrderNo(jsonMsg.getString("orderNo"));
                }
                // Codes in the cached error set only get a dialog from showErrorByCode; no report
                // is stored and no result page opens.
                if (SetCache.getErrorCodes().contains(resultCode)) {
                    showErrorByCode(resultCode);
                } else {
                    // applyErrorCode returns false only for codes it cannot map, leaving the
                    // entity untouched; the checks below then fill in "-1" and the generic
                    // returnCodemin1 message.
                    if (!applyErrorCode(reportEntity, resultCode)) {
                        if (TextUtils.isEmpty(reportEntity.getReturnCode())) {
                            reportEntity.setReturnCode("-1");
                        }
                        if (TextUtils.isEmpty(reportEntity.getErrMsg())) {
                            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCodemin1));
                        }
                    }
                    this.payConfig.setSubmitParams(reportEntity);
                    openResultPage(this.activity.getResources().getString(R.string.huaweipay_pay_fail));
                }
            } else {
                // Accepted payment: querying starts with no callback, so payCallback becomes null
                // and later results go to result pages.
                startBankPay(null, this.isBindCardPay);
            }
        } catch (JSONException e) {
            PayUtils.logError(TAG, "JSON ERROR !");
            // A reply that is not valid JSON, or has no returnCode, is handled like an accepted
            // payment and goes on to querying.
            startBankPay(null, this.isBindCardPay);
        }
    }

    /**
     * Handles the failure of the result query.
     */
    void onQueryFailure() {
        reportPayFailure();
    }

    /**
     * Starts a payment task in the background using the given entity.
     *
     * @param isHuawei If paying from the purse.
     * @see BankPayEntity
     */
    private void startPayTask(final boolean isHuawei) {
        // A new cached pool for each call holds the single request task; shutting it down after
        // the waiter starts lets that task finish while accepting no new work.
        final ExecutorService executor = Executors.newCachedThreadPool();
        // The two branches build nearly the same PayEntity; they differ in service name, pay type
        // (the configured channel versus fixed "4"), notify fields, and where the security fields
        // come from.
        if (isHuawei) {

            PayEntity childEntity = new PayEntity();
            childEntity.setServerServiceName("huawei.trade.service.Pay");
            childEntity.setNotifyData("huawei.trade.service.Pay");
            childEntity.setNotifySign(this.payConfig.getBizInfo().getAccessToken());
            childEntity.setEnvironment(this.payConfig.getEnvironment());
            childEntity.setUserId(this.payConfig.getUserId());
            childEntity.setApplicationId(this.payConfig.getApplicationId());
            childEntity.setPkgName(this.payConfig.getPackageName());
            childEntity.setSdkVersion(PayRequest.getSdkVersion());
            childEntity.setSdkChannel(this.payConfig.getSdkChannel());
            childEntity.setDeviceId(PayUtils.getDeviceIdentifier((Context) this.activity));
            childEntity.setDeviceType(this.payConfig.getDeviceType());
            // With authMode "1" the appVersion field carries "1", clientIp the AES preference
            // stored under "st", and authCode the security token site.
            if ("1".equals(this.payConfig.sdkConfig.authMode)) {
                childEntity.setAppVersion(this.payConfig.sdkConfig.authMode);
                childEntity.setClientIp(PayPreferences.getAesString(this.activity, "st"));
                childEntity.setAuthCode(this.payConfig.getBizInfo().getSecurityObj().getSecurityTokenSite());
            }
            childEntity.setDeviceSn(this.payConfig.getUserName());
            childEntity.setPhoneNum(PayUtils.getDeviceIdentifier(this.activity));

            // Account id, name and pass are added only when the account info is present.
            if (!PayUtils.isNull(this.payConfig.getBizInfo())) {
                childEntity.setAccountId(this.payConfig.getBizInfo().getAccountId());
                childEntity.setAccount(this.payConfig.getBizInfo().getAccountName());
                childEntity.setClientPass(this.payConfig.getBizInfo().getClientPass());
            }
            childEntity.setUserIp(PayUtils.getLocalIpAddress());
            childEntity.setExtInfo(this.payConfig.getExtReserved());
            // The serial number is the device id or MAC followed by the timestamp; String.valueOf
            // turns a null identifier into the text "null" rather than throwing.
            childEntity.setSerialNo(String.valueOf(PayUtils.getDeviceIdOrMac((Context) this.activity))
                    + PayUtils.getTimestamp());
            childEntity.setRequestId(this.payConfig.getRequestId());
            childEntity.setPayType(this.payConfig.sdkConfig.getPayChannel());
            childEntity.setServiceCatalog(this.payConfig.getServiceCatalog());
            // Every dot is stripped from the amount string: "12.50" becomes "1250", so the number
            // of digits after the dot decides the value sent.
            childEntity.setAmount(this.payConfig.getAmount().replaceAll("\\.", ""));
            childEntity.setTime(PayUtils.getTimestamp());
            childEntity.setProduct(this.payConfig.getProductName());
            childEntity.setProductDesc(this.payConfig.getProductDesc());
            childEntity.setReturnUrl(this.payConfig.getNotifyUrl());
            childEntity.setBankPayEntity(this.bankPayEntity);

            // The request endpoint comes from the SDK key getter of sdkConfig, same as in the bank
            // branch.
            String url = this.payConfig.sdkConfig.getHuaweiSDKKey();
            // The future is kept in submitFuture; codes 2006 and 2007 are the message what-values
            // ServiceRequestThread is given for its replies.
            this.submitFuture = executor.submit(new ServiceRequestThread(childEntity, url, this.handler, 2006, 2007));

        } else {
            PayEntity childEntity = new PayEntity();
            childEntity.setServerServiceName("bank_pay");
            childEntity.setEnvironment(this.payConfig.getEnvironment());
            childEntity.setUserId(this.payConfig.getUserId());
            childEntity.setApplicationId(this.payConfig.getApplicationId());
            childEntity.setPkgName(this.payConfig.getPackageName());
            childEntity.setSdkVersion(PayRequest.getSdkVersion());
            childEntity.setSdkChannel(this.payConfig.getSdkChannel());
            childEntity.setDeviceId(PayUtils.getDeviceIdentifier((Context) this.activity));
            childEntity.setDeviceType(this.payConfig.getDeviceType());
            childEntity.setPhoneNum(PayUtils.getDeviceIdentifier(this.activity));
            // Account fields need bizInfo; the security fields are added only when
            // PayUtils.isSecurityVerified also passes for this request.
            if (!PayUtils.isNull(this.payConfig.getBizInfo())) {
                childEntity.setAccountId(this.payConfig.getBizInfo().getAccountId());
                childEntity.setAccount(this.payConfig.getBizInfo().getAccountName());
                childEntity.setClientPass(this.payConfig.getBizInfo().getClientPass());
                if (PayUtils.isSecurityVerified(this.payConfig)) {
                    childEntity.setAppVersion("1");
                    childEntity.setClientIp(this.payConfig.getBizInfo().getSecurityObj().getSecurityToken());
                    childEntity.setAuthCode(this.payConfig.getBizInfo().getSecurityObj().getSecurityTokenSite());
                }
            }
            childEntity.setUserIp(PayUtils.getLocalIpAddress());
            childEntity.setExtInfo(this.payConfig.getExtReserved());
            childEntity.setSerialNo(String.valueOf(PayUtils.getDeviceIdOrMac((Context) this.activity))
                    + PayUtils.getTimestamp());
            childEntity.setRequestId(this.payConfig.getRequestId());
            // Fixed pay type "4", the same id buildPayTypes uses for bank-card items and
            // toPayByType maps to the bank flow.
            childEntity.setPayType("4");
            childEntity.setServiceCatalog(this.payConfig.getServiceCatalog());
            childEntity.setAmount(this.payConfig.getAmount().replaceAll("\\.", ""));
            childEntity.setTime(PayUtils.getTimestamp());
            childEntity.setProduct(this.payConfig.getProductName());
            childEntity.setProductDesc(this.payConfig.getProductDesc());
            childEntity.setReturnUrl(this.payConfig.getNotifyUrl());
            childEntity.setBankPayEntity(this.bankPayEntity);
            String url = this.payConfig.sdkConfig.getHuaweiSDKKey();
            this.submitFuture = executor.submit(new ServiceRequestThread(childEntity, url, this.handler, 2006, 2007));

        }
        // ComputeResultWaiter is given this page and the executor and is started after the task is
        // submitted, so submitFuture is already set when it runs.
        final ComputeResultWaiter thread = new ComputeResultWaiter(this, executor);
        thread.start();

        executor.shutdown();
    }

    /**
     * Maps a server result code to a report code and message.
     *
     * @return <code>false</code> if the result code is unknown.
     */
    private boolean applyErrorCode(final ReportEntity reportEntity, final String resultCode) {
        // Starts true and only turns false when neither the fixed list nor ReturnCodeMessages
        // knows the code.
        boolean respState = true;
        // 900000 reports 30002 but with the 30003 message; 600000 and 600010 map to 30004 and
        // 30099 with their own messages.
        if (resultCode.equals("900000")) {
            reportEntity.setReturnCode("30002");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode30003));

        } else if (resultCode.equals("600000")) {
            reportEntity.setReturnCode("30004");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode30004));

        } else if (resultCode.equals("600010")) {
            reportEntity.setReturnCode("30099");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode30099));
        } else if (resultCode.equals("600073")) {
            // From here every listed code reports "-1" and differs only in the message resource.
            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600073des));
        } else if (resultCode.equals("600074")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600074des));
        } else if (resultCode.equals("600075")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600075des));
        } else if (resultCode.equals("600076")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600076des));
        } else if (resultCode.equals("600090")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600090des));
        } else if (resultCode.equals("600091")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600091des));
        } else if (resultCode.equals("600096")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600096des));
        } else if (resultCode.equals("600098")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600098des));
        } else if (resultCode.equals("600101")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600101des));
        } else if (resultCode.equals("600105")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600105des));
        } else if (resultCode.equals("600106")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600106des));
        } else if (resultCode.equals("600107")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600107des));
        } else if (resultCode.equals("600108")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600108des));
        } else if (resultCode.equals("600110")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600110des));
        } else if (resultCode.equals("600111")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600111des));
        } else if (resultCode.equals("600112")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600112des));
        } else if (resultCode.equals("600113")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600113des));
        } else if (resultCode.equals("600114")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600114des));
        } else if (resultCode.equals("600115")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode600115des));
        } else if (resultCode.equals("900111")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900111));
        } else if (resultCode.equals("900110")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900110));
        } else if (resultCode.equals("900112")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900112));
        } else if (resultCode.equals("900113")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900113));
        } else if (resultCode.equals("900114")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900114));
        } else if (resultCode.equals("900115")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900115));
        } else if (resultCode.equals("900116")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900116));
        } else if (resultCode.equals("900117")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900117));
        } else if (resultCode.equals("900118")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900118));
        } else if (resultCode.equals("900119")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode900119));
        } else if (resultCode.equals("500071")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500071des));
        } else if (resultCode.equals("500072")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500072des));
        } else if (resultCode.equals("500076")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500076des));
        } else if (resultCode.equals("500041")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500041des));
        } else if (resultCode.equals("500033")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500033des));
        } else if (resultCode.equals("500032")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500032des));
        } else if (resultCode.equals("500031")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500031des));
        } else if (resultCode.equals("500029")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500029des));
        } else if (resultCode.equals("500028")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500028des));
        } else if (resultCode.equals("500021")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500021des));
        } else if (resultCode.equals("500011")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500011des));
        } else if (resultCode.equals("500004")) {

            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode500004des));
        } else {

            // Unlisted codes fall back to the shared message table; a found message still reports
            // "-1".
            String errStr = ReturnCodeMessages.getReturnCodeMessage(resultCode, this.activity);

            if (errStr != null) {
                reportEntity.setReturnCode("-1");
                reportEntity.setErrMsg(errStr);
            } else {
                // Unknown code: the entity is left as it was and callers supply their own
                // defaults.
                respState = false;
            }
        }

        return respState;
    }

    /**
     * Append Types for Credit in a List.
     *
     * @param alltyps List of available Payment Types.
     * @return List of All Payments Types with all possible Credit Payments.
     */
    private List appendCreditItems(final List alltyps) {
        // If a bank-card item of type 4 or 16 is already in the list, it is returned unchanged, so
        // several 4 or 16 ids in buildPayTypes add the card items only once.
        final int len = alltyps.size();
        for (int i = 0; i < len; i++) {
            final PayType item = (PayType) alltyps.get(i);

            if (item.getPayType() == 16) {
                return alltyps;
            }
            if (item.getPayType() == 4) {
                return alltyps;
            }
        }

        AccountInfo bizInfo = this.payConfig.getBizInfo();
        String accountName = null;
        if (bizInfo != null) {
            accountName = bizInfo.getAccountName();
        }
        HashMap params = this.payConfig.getParams();
        // With no params map or no account name there is no card cache to read, so only one plain
        // type-4 item without a card entity is added.
        if (params == null || TextUtils.isEmpty(accountName)) {
            PayType payType = new PayType();
            payType.setPayType(4);
            alltyps.add(payType);
            // 绑定银行卡支付按钮

            return alltyps;
        } else {
            // The params map is keyed by account name. Each cached card becomes a type-4 item
            // carrying its entity, and a plain type-4 item follows: two bound cards give three
            // items, card A, card B, plain.
            BankClientInfo clientInfos = (BankClientInfo) params.get(accountName);
            if (clientInfos != null) {
                ArrayList banks = clientInfos.getCardList();
                if (banks != null) {
                    // The card list is raw and cast unchecked; a non-BankPayEntity element would
                    // fail with ClassCastException in this loop.
                    for (final BankPayEntity bank : (ArrayList<BankPayEntity>) banks) {
                        final PayType payType = new PayType();
                        payType.setPayType(4);
                        payType.setBankPayEntity(bank);
                        alltyps.add(payType);
                        // 默认银行卡支付按钮
                    }
                }
            }
            final PayType payType = new PayType();
            payType.setPayType(4);
            alltyps.add(payType);
            // 绑定银行卡支付按钮
        }
        return alltyps;
    }

    /**
     * Show dialog with Result of Binding.
     *
     * @param msg Message with Bind Result after getting a JSON.
     */
    public final void showBindResult(final Message msg) {
        // The title starts as binding success and is only switched to failure on a non-"0" code.
        String title = this.activity.getResources().getString(R.string.huaweipay_binding_success);
        PayUtils.logError(TAG, "toBindResultPage = " + msg.obj.toString());
        String content = "";
        String returnCode = null;
        try {
            JSONObject jsonMsg = new JSONObject(msg.obj.toString());
            returnCode = jsonMsg.getString("returnCode");
            PayUtils.logError(TAG, "returnCode " + returnCode);
            if ("0".equals(returnCode)) {
                // Success path: the account is marked bound before bindid is read, so a reply
                // without bindid still leaves the account marked and then ends in the catch below.
                final BankAccountManager bankInfoHelper = new BankAccountManager(this.activity, this.payConfig);
                bankInfoHelper.markAccountBound(this.payConfig.getBizInfo().getAccountId());
                final String bindid = jsonMsg.getString("bindid");
                this.bankPayEntity.setBindid(bindid);
                // The SMS code is cleared and the card number masked with
                // PayUtils.maskAllButLastFour before the entity is dispatched with the account
                // event.
                this.bankPayEntity.setSmsCode(null);
                this.bankPayEntity.setCreditCardNumber(PayUtils.maskAllButLastFour(this.bankPayEntity.getCreditCardNumber()));
                // An empty bank name gets a waiting-for-check placeholder so the dispatched entity
                // always has a name to show.
                if (TextUtils.isEmpty(this.bankPayEntity.getBankName())) {
                    String bankName = this.activity.getString(R.string.huaweipay_bank_wait_to_check);
                    this.bankPayEntity.setBankName(bankName);
                }
                PayUtils.logDebug(TAG, "test bankPayEntity::" + this.bankPayEntity.toString());

                // The account event is built with the account id and code 1 and sent with the
                // updated card through PayEventDispatcher.
                AccountEvent accountEvent = new AccountEvent(this.payConfig.getBizInfo().getAccountId(), 1);
                PayEventDispatcher.dispatchBankEvent(this.activity, accountEvent, this.bankPayEntity);
            } else {
                title = this.activity.getResources().getString(R.string.huaweipay_binding_fail);
                // The failure text comes from the shared message table first; only when that gives
                // nothing is the server's returnDesc used, and a missing returnDesc throws into
                // the catch.
                content = ReturnCodeMessages.getReturnCodeMessage(returnCode, this.activity);
                if (TextUtils.isEmpty(content)) {
                    content = jsonMsg.getString("returnDesc");
                }
            }
            BankResultPage resultPage = new BankResultPage(this.activity, this.payConfig, this.bankPayEntity, this.isBindCardPay, title);
            // One page is built with the title as its message, then the title and content are
            // handed to its createInfoRow.
            resultPage.createInfoRow(title, content);

        } catch (Exception e) {
            PayUtils.logError(TAG, "JSON ERROR !");
        }
    }

    /**
     * Handles the response of the payment result query.
     *
     * @param msg Message holding the JSON response.
     */
    void onQueryResult(final Message msg) {
        // Handles one query round; the outcome is success, failure, or another round through
        // retryOrFail.
        PayUtils.logError(TAG, "getQueryResult = " + msg.obj.toString());
        try {
            JSONObject jsonMsg = new JSONObject(msg.obj.toString());
            String resultCode = jsonMsg.getString("returnCode");
            ReportEntity reportEntity = new ReportEntity();
            // A non-"0" returnCode means the query itself failed; with retryQuery set it counts as
            // one more round.
            if (!resultCode.equals("0")) {
                if (this.retryQuery) {
                    retryOrFail(reportEntity);
                } else {
                    // With retries off, the report holds 30004 while the callback is told "30000".
                    this.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                    reportEntity.setReturnCode("30004");
                    reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCode30004));
                    this.payConfig.setSubmitParams(reportEntity);
                    if (this.payCallback != null) {
                        this.payCallback.matches("30000");
                    } else {
                        openResultPage(this.activity.getResources().getString(R.string.huaweipay_pay_fail));
                    }
                }
            } else {
                // A "0" reply must carry status, orderID and tradeTime; a missing one throws
                // JSONException and ends in reportPayFailure.
                String status = jsonMsg.getString("status");
                String orderId = jsonMsg.getString("orderID");
                String tradeTime = jsonMsg.getString("tradeTime");
                reportEntity.setOrderNo(orderId);
                reportEntity.setTradeTime(tradeTime);
                // status "1" is a paid order; orderTime and tradeNo are then also required.
                if (status.equals("1")) {
                    this.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                    PayUtils.logError(TAG, "isBindCardPay " + this.isBindCardPay);
                    String orderTime = jsonMsg.getString("orderTime");
                    String tradeNo = jsonMsg.getString("tradeNo");
                    reportEntity.setReturnCode("0");
                    reportEntity.setOrderTime(orderTime);
                    reportEntity.setErrMsg("success");
                    reportEntity.setTradeNo(tradeNo);
                    // Only a payment with a new card copies the card number into AES preferences
                    // and takes bindid, bankName, bindvalidthru and channel from the reply into
                    // the entity; a bind-card payment keeps its entity as it is.
                    if (!this.isBindCardPay) {
                        PayPreferences.saveStringAes(this.activity, "creditCardNumber",
                                this.bankPayEntity.getCreditCardNumber());
                        PayUtils.logDebug(TAG, "\u4fdd\u5b58\u5728\u624b\u673a\u7684\u5361\u53f7\u662f");
                        String bindid = jsonMsg.getString("bindid");
                        String bankName = jsonMsg.getString("bankName");
                        String bindValidThru = jsonMsg.getString("bindvalidthru");
                        String channel = jsonMsg.getString("channel");
                        this.bankPayEntity.setChannel(channel);
                        this.bankPayEntity.setBankName(bankName);
                        this.bankPayEntity.setBindid(bindid);
                        this.bankPayEntity.setBindvalidthru(bindValidThru);
                    }
                    this.payConfig.setSubmitParams(reportEntity);
                    if (this.payCallback != null) {
                        // Success goes to accepts("0"), while every failure path here uses
                        // matches.
                        this.payCallback.accepts("0");
                    } else {
                        // showResultPage chooses the success icon because this text contains the
                        // success string.
                        openResultPage(this.activity.getResources().getString(R.string.huaweipay_pay_success));
                    }
                } else if (status.equals("0")) {
                    // status "0" is a declined payment whose reason is in errCode.
                    this.payConfig.sdkConfig.getDialogHelper().dismissDialog();
                    String errCode = jsonMsg.getString("errCode");
                    // Known error codes show a dialog and, when an account is present, fire an
                    // AccountRefreshEvent on the application's event center; no report or result
                    // page follows.
                    if (SetCache.getErrorCodes().contains(errCode)) {
                        showErrorByCode(errCode);
                        AccountInfo bizInfo = this.payConfig.getBizInfo();
                        if (bizInfo != null) {
                            AccountRefreshEvent refreshEvent = new AccountRefreshEvent(bizInfo.getAccountId());
                            ((PayApplication) this.activity.getApplication()).getEventCenter().dispatchEvent(refreshEvent);
                        }
                    } else {
                        // Unmapped errCode: the report falls back to "-1" with the generic
                        // message, while orderNo and tradeTime set above are kept.
                        if (!applyErrorCode(reportEntity, errCode)) {
                            reportEntity.setReturnCode("-1");
                            reportEntity.setErrMsg(this.activity.getResources().getString(R.string.returnCodemin1));
                        }
                        this.payConfig.setSubmitParams(reportEntity);
                        if (this.payCallback != null) {
                            this.payCallback.matches("30002");
                        } else {
                            openResultPage(this.activity.getResources().getString(R.string.huaweipay_pay_fail));
                        }
                    }
                } else {
                    // Any other status is taken as still pending and counts as one more round.
                    retryOrFail(reportEntity);
                }
            }
        } catch (JSONException e) {
            // A malformed or incomplete reply closes the dialog and is reported as failure 30002.
            this.payConfig.sdkConfig.getDialogHelper().dismissDialog();
            reportPayFailure();
            e.printStackTrace();
            PayUtils.logError(TAG, "JSONException !");
        }
    }

    /**
     * Show the result page with the given message.
     *
     * @param message Message shown
     */
    private void openResultPage(final String message) {
        // A new BankResultPage is built for each call, carrying the entity and bind flag of this
        // page.
        new BankResultPage(this.activity, this.payConfig, this.bankPayEntity, this.isBindCardPay, message).showResultPage();
    }

    /**
     * Display Error message depending on result codes.
     *
     * @param resultCode Number representing the error.
     */
    private void showErrorByCode(final String resultCode) {

        // The progress dialog is closed first, so exactly one message replaces it.
        this.payConfig.sdkConfig.getDialogHelper().dismissDialog();

        // Each code maps to a message resource; unknown codes get the returnCode1des text.
        if (resultCode.equals("900009")) {

            // 900009 and 900061 share one message and show only when a pollCallback exists and is
            // not active; with no callback nothing is shown.
            if (this.pollCallback != null && !this.pollCallback.isActive()) {
                this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode900009des, this.activity);
            }
        } else if (resultCode.equals("900061")) {

            if (this.pollCallback != null && !this.pollCallback.isActive()) {
                this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode900009des, this.activity);
            }
        } else if (resultCode.equals("900010")) {

            // 900010 shows only when a pollCallback exists and is not ready; 600116 below uses the
            // same rule.
            if (this.pollCallback != null && !this.pollCallback.isReady()) {
                this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode900010des, this.activity);
            }
        } else if (resultCode.equals("600000")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600000des, this.activity);
        } else if (resultCode.equals("600010")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600010des, this.activity);
        } else if (resultCode.equals("600020")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600020des, this.activity);
        } else if (resultCode.equals("600041")) {
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600041des, this.activity);
        } else if (resultCode.equals("600042")) {
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600042des, this.activity);
        } else if (resultCode.equals("600043")) {
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600043des, this.activity);
        } else if (resultCode.equals("600044")) {
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600044des, this.activity);
        } else if (resultCode.equals("600045")) {
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600045des, this.activity);
        } else if (resultCode.equals("600046")) {
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600046des, this.activity);
        } else if (resultCode.equals("600047")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600047des, this.activity);

        } else if (resultCode.equals("600048")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600048des, this.activity);

        } else if (resultCode.equals("600051")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600051des, this.activity);

        } else if (resultCode.equals("600053")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600053des, this.activity);
        } else if (resultCode.equals("600071")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600071des, this.activity);
        } else if (resultCode.equals("600072")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600072des, this.activity);
        } else if (resultCode.equals("600073")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600073des, this.activity);
        } else if (resultCode.equals("600074")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600074des, this.activity);
        } else if (resultCode.equals("600075")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600075des, this.activity);
        } else if (resultCode.equals("600091")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600091des, this.activity);
        } else if (resultCode.equals("600092")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600092des, this.activity);
        } else if (resultCode.equals("600093")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600093des, this.activity);
        } else if (resultCode.equals("600094")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600094des, this.activity);
        } else if (resultCode.equals("600095")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600095des, this.activity);
        } else if (resultCode.equals("600097")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600097des, this.activity);
        } else if (resultCode.equals("600099")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600099des, this.activity);
        } else if (resultCode.equals("600100")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600100des, this.activity);
        } else if (resultCode.equals("600102")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600102des, this.activity);
        } else if (resultCode.equals("600103")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600103des, this.activity);
        } else if (resultCode.equals("600104")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600104des, this.activity);
        } else if (resultCode.equals("600109")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600109des, this.activity);
        } else if (resultCode.equals("600116")) {

            // Same rule as 900010: shown only when pollCallback is set and not ready.
            if (this.pollCallback != null && !this.pollCallback.isReady()) {
                this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600116des, this.activity);
            }
        } else if (resultCode.equals("600117")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600117des, this.activity);
        } else if (resultCode.equals("600118")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600118des, this.activity);
        } else if (resultCode.equals("600119")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode600119des, this.activity);
        } else if (resultCode.equals("900211")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode900211, this.activity);
        } else if (resultCode.equals("404")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode404des, this.activity);
        } else if (resultCode.equals("500")) {

            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode500des, this.activity);
        } else if (resultCode.equals("500071")) {
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode500071des, this.activity);
        } else if (resultCode.equals("900203")) {
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode900203, this.activity);
        } else {

            // Fallback for codes in the cached error set that have no entry above.
            this.payConfig.sdkConfig.getDialogHelper().showMessage(R.string.returnCode1des, this.activity);

        }

    }

    /**
     * Builds the pay type items for the given type ids; bank card types are expanded
     * into the bound cards of the account.
     *
     * @param payTypes List of pay type ids.
     * @return List of pay type items.
     */
    protected final List buildPayTypes(final List payTypes) {
        // A null list gives an empty list.
        List items = new ArrayList<>();
        if (payTypes != null) {
            // The list holds Integer ids; other ids become plain items in order, while 4 and 16
            // insert the bank-card items where the first of them appears. Example with one bound
            // card: [1, 4, 5] gives [1, card, plain 4, 5].
            for (Integer type : (List<Integer>) payTypes) {
                if (type.intValue() != 4 && type.intValue() != 16) {
                    PayType item = new PayType();
                    item.setPayType(type.intValue());
                    items.add(item);
                    continue;
                }
                // Ids 4 and 16 both produce type-4 items; no item of type 16 is created here.
                items = appendCreditItems(items);
            }
            return items;
        }
        return items;
    }

    /**
     * Starts the payment for the chosen pay type.
     *
     * @param payType  Chosen pay type.
     * @param eventKey Key of the analytics event.
     */
    public final void toPayByType(final int payType, final String eventKey) {
        // The click time is recorded before the switch, so it changes even for an unknown pay
        // type.
        this.lastClickTime = System.currentTimeMillis();
        switch (payType) {
            case -1:
                // Each case except 11 logs an analytics event under eventKey with its own label
                // before starting its flow.
                WelmeRio.onEvent(this.activity, eventKey, "otherpay_link");
                PayUtils.logDebug(TAG, "otherpay_link  ");
                // -1 calls a hook that is empty here, so only subclasses that override it give the
                // link an action.
                onOtherPayClicked();
                break;
            case 1:
                WelmeRio.onEvent(this.activity, eventKey, "hwpursepay_button");
                // Cases 1 to 4 set a pay channel before starting. Cases 5, 11, 12 and 15 leave
                // the channel as it was.
                this.payConfig.sdkConfig.setPayChannel("CH_WALLET");
                new PurseFlow(this.activity, this.payConfig).pay(this.activity, true, 1);
                break;
            case 2:
                WelmeRio.onEvent(this.activity, eventKey, "mobilepay_button");
                this.payConfig.sdkConfig.setPayChannel("CH_MOBILE");
                new YeePaySignHelper(this.activity, this.payConfig).pay(this.activity, true, 2);
                break;
            case 3:
                WelmeRio.onEvent(this.activity, eventKey, "gamepay_button");
                this.payConfig.sdkConfig.setPayChannel("CH_GAME");
                new YeePaySignHelper(this.activity, this.payConfig).pay(this.activity, true, 3);
                break;
            case 4:
                WelmeRio.onEvent(this.activity, eventKey, "creditpay_button");
                this.payConfig.sdkConfig.setPayChannel("CH_BANK");
                new BankPayController(this.activity, this.payConfig).pay(this.activity, true, 4);
                break;
            case 5: {
                WelmeRio.onEvent(this.activity, eventKey, "alipay_button");
                AlipayOrder alipay = new AlipayOrder(this.activity, this.payConfig);
                // When the pay target is 2, the Alipay flow shows the generic loading text instead
                // of its own.
                if (this.payConfig.sdkConfig.payEvent.getPayTarget() == 2) {
                    alipay.loadingTextRes = R.string.loading;
                }
                alipay.pay(this.activity, true, 5);
                break;
            }
            case 12:
                WelmeRio.onEvent(this.activity, eventKey, "smspay_button");
                // Cases 12 and 15 share the "smspay_button" label, so the analytics event does not
                // tell them apart.
                new TianYiPayHelper(this.activity, this.payConfig).pay(this.activity, true, 12);
                break;
            case 15: {
                WelmeRio.onEvent(this.activity, eventKey, "smspay_button");
                UniWoPaySignHelper smsPay = new UniWoPaySignHelper(this.activity, this.payConfig);
                if (this.payConfig.sdkConfig.payEvent.getPayTarget() == 2) {
                    smsPay.loadingTextRes = R.string.loading;
                }
                smsPay.pay(this.activity, true, 15);
                break;
            }
            case 11:
                new SzfPayLauncher(this.activity, this.payConfig).startSzfPay();
                break;
            default:
                PayUtils.logDebug(TAG, "toPayByType default");
                break;
        }
    }

    /**
     * Requests the account information.
     *
     * @param handler Handler for Result.
     */
    protected final void requestPayInfo(final Handler handler) {
        // Both request helpers give the account helper the handler and what-code 1006; this one
        // starts a login with false.
        HwAccountHelper helper = new HwAccountHelper(this.activity, handler, 1006, this.payConfig);
        helper.login(false);
    }

    /**
     * Requests the information of the given account.
     *
     * @param handler   Handler for Result.
     * @param accountID Account to query.
     */
    public final void requestPayInfoById(final Handler handler, final String accountID) {
        // Also uses what-code 1006, so the handler gets the same code as from requestPayInfo.
        HwAccountHelper helper = new HwAccountHelper(this.activity, handler, 1006, this.payConfig);
        helper.requestUserInfo(accountID);
    }

    /**
     * Handler calls when bank binding finished.
     * Shows the error message for known error codes, else the bind result page.
     *
     * @param msg Message holding the JSON response.
     * @see BankResultPage
     */
    public final void onBindResult(final Message msg) {
        PayUtils.logError(TAG, "getBindResult = " + msg.obj.toString());

        // A bind reply restarts the 60-second window used by retryOrFail.
        this.lastResultTime = System.currentTimeMillis();

        try {
            JSONObject jsonMsg = new JSONObject(msg.obj.toString());
            String resultCode = jsonMsg.getString("returnCode");

            // Only a failed bind with a code in the cached error set stops at a dialog; every
            // other reply, including success, goes to showBindResult.
            if (!resultCode.equals("0")) {

                this.payConfig.sdkConfig.getDialogHelper().dismissDialog();

                if (SetCache.getErrorCodes().contains(resultCode)) {
                    showErrorByCode(resultCode);
                } else {
                    showBindResult(msg);
                }
            } else {
                showBindResult(msg);
            }
        } catch (JSONException e) {
            PayUtils.logError(TAG, "JSON ERROR !");
            // showBindResult parses the same text again, so a malformed reply is only logged there
            // as well.
            showBindResult(msg);
        }
    }

    /**
     * Submits the bind card request in the background.
     *
     * @param cb Callback to run.
     * @see StateChecker
     */
    public final void startPolling(final StateChecker cb) {
        // Submits the bind-card task from BankService.bindCardSetting with this page's handler, in
        // the same executor-and-waiter pattern as startPayTask.
        final ExecutorService executor = Executors.newCachedThreadPool();
        final BankService runner = new BankService(this.activity, this.payConfig, this.bankPayEntity);
        this.submitFuture = executor.submit(runner.bindCardSetting(this.handler));
        // The callback is kept so showErrorByCode can check isActive and isReady for the bind
        // error codes.
        this.pollCallback = cb;
        final ComputeResultWaiter thread = new ComputeResultWaiter(this, executor);
        thread.start();
        executor.shutdown();
    }

    /**
     * Shows the paying progress and starts querying the payment result.
     */
    public final void startBankPay(final StringFilter callback, final boolean isBind) {
        // The window and counter are reset before retryOrFail runs, so its first call is never
        // already past 15 rounds or 60 seconds.
        this.lastResultTime = System.currentTimeMillis();
        this.retryCount = 0;
        this.isBindCardPay = isBind;
        this.payCallback = callback;
        // A progress dialog is opened only when none exists or the current one is hidden, so a
        // dialog already up from the request step stays and none is stacked on it.
        if (this.payConfig.sdkConfig.getDialogHelper().getDialog() == null
                || !this.payConfig.sdkConfig.getDialogHelper().getDialog().isShowing()) {

            this.payConfig.sdkConfig.getDialogHelper().showProgressDialog(this.activity,
                    this.payingTextRes, false);
        }
        // Null means no report yet; inside the limits this posts message 2010 right away.
        retryOrFail(null);
    }

    /**
     * Gets Message and load it into a result page.
     *
     * @param message Information to prompt the user.
     */
    protected final void showResultPage(final String message) {
        // Fill content view with both the message and the payment details.
        this.contentLayout = new LinearLayout(this.activity);

        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setLayoutParams(lp);
        // Root has ScrollView.
        ScrollView se = new ScrollView(this.activity);
        final RelativeLayout.LayoutParams scrollLayout = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        se.setLayoutParams(scrollLayout);
        // fillViewport makes the content stretch to the scroll view's height when the result is
        // shorter than the screen.
        se.setFillViewport(true);
        se.addView(this.contentLayout);

        // The earlier body, such as the payment form, is dropped so only the result remains.
        bodyMainLayout.removeAllViews();
        this.bodyMainLayout.addView(se);
        this.resultLayout = new LinearLayout(this.activity);
        LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.resultLayout.setLayoutParams(llParams);
        this.resultLayout.setOrientation(LinearLayout.VERTICAL);
        this.resultLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.PAY_background));

        LinearLayout resultShowLayout = new LinearLayout(this.activity);
        // A fixed 75 dp header holds the 38 dp icon and the result text, centred.
        LayoutParams resultLp = new LayoutParams(LayoutParams.MATCH_PARENT, PayUtils.dipToPx(this.activity, 75.0F));
        resultShowLayout.setLayoutParams(resultLp);
        resultShowLayout.setOrientation(LinearLayout.VERTICAL);
        resultShowLayout.setGravity(Gravity.CENTER);

        ImageView resImage = new ImageView(this.activity);
        LayoutParams imageParams = new LayoutParams(PayUtils.dipToPx(
                this.activity, 38.0F), PayUtils.dipToPx(this.activity, 38.0F));
        imageParams.topMargin = PayUtils.dipToPx(this.activity, 10.0F);
        resImage.setLayoutParams(imageParams);

        TextView resInfo = new TextView(this.activity);

        int resColor = R.drawable.huaweipay_icon_warn_140;
        String textColor = "#d43e25";
        // Success is detected by substring: any message containing the success string gets the
        // success icon and green (#546a21); all others keep the warning icon and red (#d43e25).
        if (message.indexOf(this.activity.getResources().getString(R.string.huaweipay_success)) >= 0) {

            resColor = R.drawable.huaweipay_icon_success_160;
            textColor = "#546a21";

        }
        resImage.setBackgroundResource(resColor);

        LayoutParams pwSubTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        resInfo.setLayoutParams(pwSubTitleParams);
        resInfo.setText(message);
        resInfo.setTextColor(Color.parseColor(textColor));
        resInfo.setTextSize(20.0F);

        resultShowLayout.addView(resImage);
        resultShowLayout.addView(resInfo);
        this.resultLayout.addView(resultShowLayout);

        // A binding-failure message gets only the header; every other message also gets a grey
        // detail panel.
        if (!message
                .equals(this.activity.getResources().getString(R.string.huaweipay_binding_fail))) {
            LinearLayout resultInfoLayout = new LinearLayout(this.activity);
            LayoutParams lrParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lrParams.gravity = Gravity.LEFT;
            lrParams.topMargin = PayUtils.dipToPx(this.activity, 28.0F);
            resultInfoLayout.setLayoutParams(lrParams);
            resultInfoLayout.setOrientation(LinearLayout.VERTICAL);
            resultInfoLayout.setPadding(PayUtils.dipToPx(this.activity, 16.0F),
                    PayUtils.dipToPx(this.activity, 16.0F),
                    PayUtils.dipToPx(this.activity, 16.0F),
                    PayUtils.dipToPx(this.activity, 16.0F));
            resultInfoLayout.setBackgroundColor(Color.parseColor("#F3F3F3"));

            // Binding success lists the card number through PayUtils.maskCardNumber and the
            // account name, which needs bizInfo to be present.
            if (message.equals(this.activity.getResources().getString(R.string.huaweipay_binding_success))) {

                resultInfoLayout.addView(createInfoRow(
                        this.activity.getResources().getString(R.string.huaweipay_credit_number),
                        PayUtils.maskCardNumber(true, this.bankPayEntity.getCreditCardNumber())));

                // Entry of user ID.
                resultInfoLayout.addView(createInfoRow(
                        this.activity.getResources().getString(R.string.huaweipay_huaweiaccount),
                        this.payConfig.getBizInfo().getAccountName()));
            } else if (!message
                    .equals(this.activity.getResources().getString(R.string.huaweipay_binding_fail))) {
                // Payment results list product name, amount and order number.
                resultInfoLayout
                        .addView(createInfoRow(
                                this.activity.getResources()
                                        .getString(R.string.huaweipay_product_name),
                                this.payConfig.getProductName()));

                // The amount is shown as the unit text followed by the amount string as given, so
                // "12.50" appears after the unit unchanged.
                String amountDesc = this.activity.getResources().getString(
                        R.string.huaweipay_unit)
                        + this.payConfig.getAmount();

                resultInfoLayout
                        .addView(createInfoRow(
                                this.activity.getResources().getString(
                                        R.string.huaweipay_pay_amount), amountDesc));
                // The order number row is not cut to one line, and its value is read from the
                // report stored by setSubmitParams, so the result paths store it before a page
                // opens.
                LinearLayout recharLinearLayout = createInfoRowStyled(
                        this.activity.getResources().getString(
                                R.string.huaweipay_pay_requestid), this.payConfig
                                .getSubmitParams().getOrderNo(), Color.parseColor("#b6b6b6"),
                        Color.parseColor("#7c7c7c"), false);

                resultInfoLayout.addView(recharLinearLayout);
                // On a payment failure the order-number row is still built but hidden with GONE.
                if (message.equals(this.activity.getResources().getString(
                        R.string.huaweipay_pay_fail))) {
                    recharLinearLayout.setVisibility(View.GONE);
                }
            }
            this.resultLayout.addView(resultInfoLayout);
        }
        // Only now is the finished panel put into the scroll view's content.
        this.contentLayout.addView(this.resultLayout);
    }

    /**
     * Starts Catalog Payment.
     *
     * @param serviceCatalog If user it is paying for services. Allows for different
     *                       flows.
     */
    public final void startCatalogPay(final String serviceCatalog, final StateChecker cb) {
        // "TRUE" and "purse" in any letter case both mark a bind-card payment; equalsIgnoreCase is
        // false for null, so a null catalog gives false and the bank branch.
        if ("TRUE".equalsIgnoreCase(serviceCatalog) || "purse".equalsIgnoreCase(serviceCatalog)) {
            this.isBindCardPay = true;
        } else {
            this.isBindCardPay = false;
        }

        PayUtils.logDebug(TAG,
                "getServiceCatalog " + this.payConfig.getServiceCatalog());

        // Stored for showErrorByCode, which uses it to decide whether some error codes show a
        // dialog.
        this.pollCallback = cb;

        // Only "purse" selects the purse request; "TRUE" and every other value send the bank
        // request.
        if ("purse".equalsIgnoreCase(serviceCatalog)) {
            startPayTask(true);
        } else {
            startPayTask(false);
        }

    }

    /**
     * Starts Order Payment.
     */
    public final void startOrderPay(final Handler start) {
        // Delegates to LicensePage.start2 with the request, page and the given handler.
        new LicensePage(this.payConfig, this.activity, start).start2();
    }

    /**
     * Sets up Checkbox in {@code checkboxLayout}.
     *
     * @param checkboxhandler Used to handle update.
     */
    protected final void setupAgreementCheckbox(final Handler checkboxhandler) {
        // Reset first so that an accepted agreement leaves licenseButton null; any value "NO"
        // builds the checkbox.
        this.licenseButton = null;
        String rechargeAgreement = PayPreferences.isAcceptAgreement(this.activity);
        if ("NO".equals(rechargeAgreement)) {

            // smallPageView must come from initSmallPage before this runs.
            this.licenseButton = (ImageButton) this.smallPageView.findViewById(R.id.hwpay_license_note);

            this.licenseButton.setTag("YES");
            this.licenseButton.setOnClickListener(new RechargeCheckboxListener(this));

            TextView tv = (TextView) this.smallPageView.findViewById(R.id.check_box_content);
            PayUtils.logDebug(TAG, "checkbox " + this.licenseButton);
            this.checkboxLayout = (LinearLayout) this.smallPageView.findViewById(R.id.huaweipay_checkbox);
            this.checkboxLayout.setVisibility(View.VISIBLE);

            // 50 dp minimum height for the checkbox row on the small page.
            this.checkboxLayout.setMinimumHeight(PayUtils.dipToPx(this.activity, 50.0F));

            tv.setText(Html.fromHtml("<u>" + this.activity.getResources().getString(R.string.huaweipay_license) + "</u>"));
            // The link text goes to SmallPurseLinkClickListener with the given handler.
            tv.setOnClickListener(new SmallPurseLinkClickListener(this, checkboxhandler));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Shows the customer service text in the bottom bar if there is one.
     *
     * @return The customer service text.
     */
    protected final String showTelephone() {
        // The text is returned whether or not it is shown; an empty or null value leaves the row
        // hidden.
        final String money = PayUtils.getCustomerService(this.payConfig);
        if (!TextUtils.isEmpty(money)) {
            final LinearLayout telephonelayout = (LinearLayout) this.activity.findViewById(R.id.hwpay_bottom_tele);
            telephonelayout.setVisibility(View.VISIBLE);
            final TextView phone = (TextView) this.activity.findViewById(R.id.huaweipay_bottom_tele_text);
            // Each "$" in the text is replaced by a second PayUtils.getCustomerService result.
            phone.setText(money.replace("$", PayUtils.getCustomerService(this.payConfig)));
        }
        return money;
    }

    /**
     * Function that fits the buttons at the bottom
     * of the Bank Payment canvas.
     */
    protected final void initBottomBar() {
        // Views come from the activity's current layout, so its content view must already be set.
        this.bottomCancelLayout = (LinearLayout) this.activity.findViewById(R.id.huaweipay_bottom_cancle_layout);
        this.bottomAgreementLayout = (LinearLayout) this.activity.findViewById(R.id.huaweipay_bottom_agreement_layout);
        this.bottomTeleLayout = (LinearLayout) this.activity.findViewById(R.id.huaweipay_bottom_tele);
        this.bottomTeleLayout.setVisibility(View.VISIBLE);
        this.bottomCancelLayout.setVisibility(View.VISIBLE);
        // The agreement row is hidden while the cancel and telephone rows are shown.
        this.bottomAgreementLayout.setVisibility(View.GONE);
        this.cancelButton = (Button) this.activity.findViewById(R.id.huaweipay_bottom_cancle_button);
    }

    /**
     * Initializes the body background.
     */
    protected final void initBodyBackground() {
        // Same field as initTitleBar but with the popup background; whichever of the two runs last
        // decides the background.
        this.bodyMainLayout = (RelativeLayout) this.activity.findViewById(R.id.huaweipay_body_main_relativerlayout);
        this.bodyMainLayout.setBackgroundResource(R.drawable.huaweipay_all_pop_body_140);
    }

    /**
     * Initializes the body background and the title bar.
     */
    protected final void initTitleBar() {
        this.bodyMainLayout = (RelativeLayout) this.activity.findViewById(R.id.huaweipay_body_main_relativerlayout);
        this.bodyMainLayout.setBackgroundResource(R.color.PAY_background);
        // The head view is looked up by resource name at run time; getIdentifier returns 0 for an
        // unknown name, and then no view is found.
        final LinearLayout pay_pop_item_head = (LinearLayout) this.activity.findViewById(this.activity.
                getResources().getIdentifier("huaweipay_all_pop_payitem_head", "id", this.activity.getPackageName()));
        // Fixes the head bar at 48 dp high across the full width.
        LayoutParams llParams = new LayoutParams(LayoutParams.MATCH_PARENT, PayUtils.dipToPx(this.activity, 48.0F));

        pay_pop_item_head.setLayoutParams(llParams);

        // backButton is declared in TitleBar. Its background comes from
        // PayUtils.createButtonBackground with a transparent drawable and the same back drawable
        // passed twice.
        this.backButton = (ImageButton) this.activity.findViewById(R.id.huaweipay_head_back_imagebutton);
        this.backButton.setBackgroundDrawable(PayUtils.createButtonBackground(new ColorDrawable(Color.TRANSPARENT), this.activity.getResources().getDrawable(R.drawable.huaweipay_title_back_all_screen), this.activity.getResources().getDrawable(R.drawable.huaweipay_title_back_all_screen)));
        this.backButton.setImageResource(R.drawable.huaweipay_title_icon_back_140);
    }

    /**
     * Creates a small button.
     */
    protected final Button createSmallButton() {
        final Button button = new Button(this.activity);
        // Fixed 196 by 50 dp with 18 sp text; callers set the label and click listener.
        final LayoutParams buttonParams = new LayoutParams(PayUtils.dipToPx(this.activity, 196.0F), PayUtils.dipToPx(this.activity, 50.0F));
        button.setLayoutParams(buttonParams);
        button.setTextSize(18.0F);
        button.setTextColor(this.activity.getResources().getColorStateList(R.color.button_text_color_plain));
        button.setBackgroundResource(R.drawable.huaweipay_small_btn);
        return button;
    }

    /**
     * Init middle info layout.
     */
    protected final void initMiddleLayout() {
        this.middleLayout = (InputMethodLinearLayout) this.activity.findViewById(R.id.huaweipay_body_middle_layout);
    }

    /**
     * Init last scroll layout.
     */
    protected final void initAfterScrollLayout() {
        this.afterScrollLayout = (LinearLayout) this.activity.findViewById(R.id.huaweipay_body_after_scrollview);
    }

    /**
     * Init general scroll.
     */
    protected final void initScrollView() {
        this.bodyScrollView = (ScrollView) this.activity.findViewById(R.id.huaweipay_body_scrollview);
    }

    /**
     * Layout for cardnumber, amount and other information.
     */
    protected final void initMainInfoLayout() {
        // Also looked up by name at run time. The new info layout, padded 16 dp at left and right,
        // is added to contentLayout rather than to mainInfoLayout.
        this.mainInfoLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier("huaweipay_main_info", "id", this.activity.getPackageName()));
        this.infoLayout = new LinearLayout(this.activity);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.infoLayout.setOrientation(LinearLayout.VERTICAL);
        this.infoLayout.setLayoutParams(lp);
        this.infoLayout.setPadding(PayUtils.dipToPx(this.activity, 16.0F), 0, PayUtils.dipToPx(this.activity, 16.0F), 0);
        this.contentLayout.addView(this.infoLayout);
    }

    /**
     * Broadcasts the request to delete the cache.
     */
    protected final void sendDeleteCacheBroadcast() {
        PayUtils.logDebug(TAG, "sendBroadCast");
        // Implicit broadcast with the cache-delete action; nothing here waits for or checks its
        // receivers.
        final Intent intent = new Intent("com.huawei.android.hwpay.deletCache");
        this.activity.sendBroadcast(intent);
    }

    /**
     * For Implement.
     */
    protected void onOtherPayClicked() {
    }

    /**
     * Show a dialog to confirm cancel Payment.
     */
    protected final void showCancelDialog() {
        // ShowStatementCallback gets this page to act on the user's answer.
        this.payConfig.sdkConfig.getDialogHelper().showCancelPayDialog(this.activity, new ShowStatementCallback(this));
    }

    /**
     * Stores a cancel result if no result is set yet, then finishes the activity.
     */
    protected final void finishWithCache() {
        // Results are kept in HuaweiPayService.requestResults under the calling pid; an empty pid
        // skips storing a result.
        String requestKey = this.payConfig.sdkConfig.getCallingPid();
        // An existing result is never replaced, so a success or failure stored earlier wins over
        // the cancel code 30000.
        if (PayUtils.isNotEmpty(requestKey)
                && PayUtils.isNull(HuaweiPayService.requestResults.get(requestKey))) {// 无设置结果值
            PayUtils.logDebug(TAG, "\u65e0\u8bbe\u7f6e\u7ed3\u679c\u503c");
            final PayResult payResult = new PayResult(this.activity, requestKey,
                    this.payConfig.getUserName(), this.payConfig.getRequestId(),
                    this.payConfig.getAmount(), PayUtils.getTimestamp());
            payResult.setReturnCode("30000");// 取消
            payResult.setErrMsgResId(R.string.returnCode30000);
            HuaweiPayService.requestResults.put(requestKey, payResult.toString());
        }
        // The activity is finished in every case, with or without a stored result.
        this.activity.finish();

    }

    /**
     * Dismiss the loading dialog if it is showing.
     */
    public final void dismissProgress() {
        // Checks the dialog for null and visibility before dismissing, unlike the dismissDialog
        // calls used elsewhere.
        if (this.payConfig.sdkConfig.getDialogHelper().getDialog() != null && this.payConfig.sdkConfig.getDialogHelper().getDialog().isShowing()) {
            this.payConfig.sdkConfig.getDialogHelper().getDialog().dismiss();
        }
    }

    /**
     * Initialize small screen, payment amount, etc.
     */
    protected final void initSmallPage() {
        // Inflated with no parent, so the view stays detached until a caller adds it somewhere.
        this.smallPageView = LayoutInflater.from(this.activity).inflate(R.layout.small_page, null);
        TextView productNameText = (TextView) this.smallPageView.findViewById(R.id.small_page_productName);
        productNameText.setText(this.payConfig.getProductName());
        ImageView iconImage = (ImageView) this.smallPageView.findViewById(R.id.small_page_out_icon);
        iconImage.setImageDrawable(PayUtils.getAppIcon(this.activity, this.payConfig.getPackageName()));
        this.smallPageView.findViewById(R.id.small_page_title);
        TextView amountText = (TextView) this.smallPageView.findViewById(R.id.small_page_amount);
        amountText.setText(this.payConfig.getAmount());

        // Add account entry
        TextView accountText = (TextView) this.smallPageView.findViewById(R.id.small_page_account);
        AccountInfo accountInfo = this.payConfig.getBizInfo();
        // The account row is made visible only when an account with a non-empty name exists;
        // otherwise the layout's own visibility stands.
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getAccountName())) {
            accountText.setText(this.activity.getResources().getString(R.string.hwpay_account, accountInfo.getAccountName()));
            accountText.setVisibility(View.VISIBLE);
        }
        // payBodyLayout points into the inflated small page.
        this.payBodyLayout = (LinearLayout) this.smallPageView.findViewById(R.id.small_pay_body);
    }

    /**
     * Hide agreement checkbox.
     */
    public final void hideCheckbox() {
        // Does nothing before initSmallPage has run or when the layout has no checkbox.
        if (null != this.smallPageView) {
            View checkboxView = this.smallPageView.findViewById(R.id.huaweipay_checkbox);
            if (checkboxView != null) {
                checkboxView.setVisibility(View.GONE);
            }
        }
    }

}
