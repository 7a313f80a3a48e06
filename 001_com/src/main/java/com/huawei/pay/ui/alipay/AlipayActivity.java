/*
 * Runs a pay order through Alipay. The calling page has already built the order in initParams.
 * onCreate compares the order amount in fen with the withhold limit stored on an "AliPay" credit
 * card entry. From that it starts one of three sign requests: pay-sign through the SDK, sign-pay
 * under a bound agreement, or pay-and-sign through the Alipay app, which startAlipayPayAndSign
 * starts. requestType records which flow is running, and dealPayResponse uses it to decide the
 * next step after payByHuaweiChannel. Results come back in several ways: the static deal*
 * handlers, the SDK result string, handle() for pay events, and onActivityResult. Each ends by
 * finishing with a result code or by dispatching a pay config through CallbackDispatcher.
 */
package com.huawei.pay.ui.alipay;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.PaySignHelper;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.server.model.BindedResourceInfo;
import com.huawei.pay.server.model.CardLimit;
import com.huawei.pay.server.response.ErrorCodes;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.server.api.response.bind.AccountInfo;
import com.huawei.pay.server.api.response.bind.PaymentConfig;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.ui.baseactivity.BasePayActivity;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.CommonAlertDialogListener;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.common.AppInfo;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity that drives one Alipay payment for the order held in initParams; it also acts as the
 * RequestHandler that receives pay events while the Alipay app is in front.
 */
public class AlipayActivity extends BasePayActivity implements RequestHandler {
    private static final String TAG = AlipayActivity.class.getSimpleName();
    /**
     * Set only by a type-99 event in handle and cleared before the Alipay app is launched, so
     * onActivityResult can ignore a cancel that arrives after the real result.
     */
    private boolean payResultReceived = false;
    /**
     * Sign response kept for dealPayResponse; dealPaySignResult and dealPayAndSignResult set it
     * before payByHuaweiChannel, so MODE_ONE and MODE_THREE can build the order or URL from it
     * later.
     */
    AccountInfo signResult;
    /**
     * Withhold limit in fen; it stays 0 when no "AliPay" credit card entry exists, and then every
     * positive amount takes the pay-sign path in onCreate.
     */
    Long withholdThreshold = Long.valueOf(0);
    /**
     * Shared listener handed to every requestPaySign call in this activity.
     */
    AlipayHandler requestListener = new AlipayHandler(this);
    /**
     * Flow marker read by dealPayResponse: MODE_ONE is SDK pay-sign, MODE_TWO is sign-pay and
     * MODE_THREE is pay-and-sign through the app.
     */
    int requestType = PayMode.MODE_ONE;

    /**
     * Builds the order string for the Alipay SDK from the sign response fields as they are named
     * here, wrapping each value in double quotes and appending the URL-encoded notifyUrl as sign
     * with sign_type RSA.
     */
    private String buildOrderInfo(AccountInfo resultInfo, PayRequest request) {
        String encodedSign;
        Map<String, String> params = new HashMap<>();
        params.put("partner", "\"" + resultInfo.bankName + "\"");
        params.put("seller", "\"" + resultInfo.bankName + "\"");
        params.put("out_trade_no", "\"" + resultInfo.accountName + "\"");
        params.put("notify_url", "\"" + resultInfo.bankBranch + "\"");
        String amount = this.initParams.amount;
        MyPayType myPayType = this.initParams.getPayInfo();
        // For an ali-pay combination order, the subject, body and amount come from
        // combinationInfo, and the amount is reformatted through AmountUtil. Otherwise the
        // request's own name, description and initParams.amount are used.
        if (MyPayType.isAliPayType(myPayType)) {
            params.put("subject", "\"" + myPayType.combinationInfo.productName + "\"");
            params.put("body", "\"" + myPayType.combinationInfo.productName + "\"");
            amount = AmountUtil.formatAmount(myPayType.combinationInfo.amount);
        } else {
            params.put("subject", "\"" + request.productName + "\"");
            params.put("body", "\"" + request.productDesc + "\"");
        }
        // An empty accountType means a plain order sent with total_fee; a non-empty one switches
        // to the forex form, which sends rmb_fee plus forex_biz, currency, charset and service
        // instead.
        if (TextUtils.isEmpty(resultInfo.accountType)) {
            params.put("total_fee", "\"" + amount + "\"");
        } else {
            params.put("forex_biz", "\"" + resultInfo.accountType + "\"");
            params.put("currency", "\"" + resultInfo.userName + "\"");
            params.put("rmb_fee", "\"" + amount + "\"");
            params.put("_input_charset", "\"utf-8\"");
            params.put("service", "\"mobile.securitypay.pay\"");
        }
        StringBuilder orderInfo = new StringBuilder().append(PayUtils.toQueryString(params));
        // If encoding fails, the sign is left empty rather than aborting, so the SDK still
        // receives an order string.
        try {
            encodedSign = URLEncoder.encode(resultInfo.notifyUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            HwPayLog.debug("URLEncoder encode error ");
            encodedSign = "";
        }
        return orderInfo.append("&sign=\"" + encodedSign + "\"").append("&sign_type=\"RSA\"").toString();
    }

    /**
     * Handles the sign response of an order that is paid through the Alipay SDK.
     */
    static void dealPaySignResult(AlipayActivity activity, Object result) {
        // Progress from the sign request is dismissed first, so every branch below starts with no
        // spinner.
        activity.dismissProgress();
        if (result != null && result instanceof AccountInfo) {
            Logger.info("hwpaysdk", "dealPaySignResult success", false);
            AccountInfo signInfo = (AccountInfo) result;
            // Return code "0" is the only success; before paying, the calling process is checked
            // again, because the request may have expired while the sign request ran.
            if ("0".equals(signInfo.returnCode)) {
                if (!PayStateManager.isRequestValid(activity.initParams.callingPid)) {
                    Logger.info("hwpaysdk", "The payment request is out of time and invalid.", false);
                    String quitText = activity.getResources().getString(StringResourceIds.hwpay_quit_to_pay);
                    // Expired request: the user only gets a quit dialog and the activity is not
                    // finished here.
                    activity.showAlertDialog(2014062035,
                            activity.getResources().getString(StringResourceIds.hwpay_pay_request_invalid_message),
                            quitText, null, false);
                } else if (MyPayType.isAliPayType(activity.initParams.getPayInfo())) {
                    activity.signResult = signInfo;
                    activity.initParams.tradeNo = signInfo.accountName;
                    activity.payByHuaweiChannel();
                } else {
                    // A plain Alipay order tags the pay config with bank type "5" and title
                    // "AliPay", stores the returned trade number as merchantNo, then calls the SDK
                    // right away.
                    BankPayRequest payRequest = activity.initParams.getPayConfig();
                    payRequest.bankTypeName = "5";
                    payRequest.orderTitle = "AliPay";
                    payRequest.merchantNo = signInfo.accountName;
                    activity.initParams.setPayConfig(payRequest);
                    activity.callAliPaySdk(activity.buildOrderInfo(signInfo, activity.initParams));
                }
            } else if ("client10007".equals(signInfo.returnCode)) {
                PayLoginHelper.relogin(activity);
            } else if (PayUtils.isNetworkAvailable(activity)) {
                activity.startPayResult(activity.initParams, false);
            } else {
                String confirmText = activity.getResources().getString(StringResourceIds.confirm);
                activity.showAlertDialog(1000, activity.getString(StringResourceIds.huaweipay_network_error),
                        confirmText, "", true);
            }
        } else {
            // A null or non-AccountInfo response is treated as a network failure and ends with
            // RESULT_CANCELED.
            HwPayLog.info("dealPaySignResult obj is null");
            ToastUtil.showToast(activity, StringResourceIds.no_network);
            activity.exitAliPay(false);
        }
    }

    /**
     * Handles the raw result string returned by the Alipay SDK.
     */
    static void dealAlipayResult(AlipayActivity activity, String result) {
        // Parses the SDK's ";"-separated result into JSON and treats only resultStatus "9000" as
        // success; an empty string is reported like status "4000".
        Logger.info("hwpaysdk", "alipay result -->", true);
        if (PayUtils.isNullOrEmpty(result)) {
            activity.sendErrorMessage("4000");
        } else {
            JSONObject resultJson = PayUtils.parseToJson(result, ";");
            String resultStatus = resultJson.optString("resultStatus");
            Logger.debug("hwpaysdk", "AliPay back resultStatus ->" + resultStatus, false);
            if (resultStatus != null) {
                // The status value may arrive wrapped in braces, for example "{9000}", which
                // becomes "9000" here before it is compared.
                resultStatus = resultStatus.replace("{", "").replace("}", "");
            }
            if ("9000".equals(resultStatus)) {
                String resultContent = resultJson.optString("result").replace("{", "").replace("}", "");
                String signContent = "";
                // signContent is everything before "&sign_type=". For
                // "a=\"1\"&sign_type=\"RSA\"&sign=\"x\"" it is "a=\"1\"". When the marker is
                // missing or at index 0, it stays empty.
                int signTypeIndex = resultContent.indexOf("&sign_type=");
                if (signTypeIndex > 0) {
                    signContent = resultContent.substring(0, signTypeIndex);
                }
                // The same content is split on "&" to read sign and out_trade_no, with their
                // quotes stripped.
                JSONObject resultParams = PayUtils.parseToJson(resultContent, "&");
                String sign = resultParams.optString("sign").replace("\"", "");
                String outTradeNo = resultParams.optString("out_trade_no").replace("\"", "");
                // Only a plain Alipay order copies the outcome into the pay config, stamping the
                // current time and storing sign and signContent. A combination order finishes with
                // success and changes nothing.
                if (!MyPayType.isAliPayType(activity.initParams.getPayInfo())) {
                    BankPayRequest payRequest = activity.initParams.getPayConfig();
                    payRequest.returnCode = "0";
                    payRequest.errorDesc = "success";
                    payRequest.payResult = "1";
                    payRequest.orderAmount = "success";
                    payRequest.amount = activity.initParams.amount;
                    payRequest.merchantNo = outTradeNo;
                    payRequest.errorDesc2 = null;
                    payRequest.tradeTime = payRequest.orderTime = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    payRequest.bankNameText = sign;
                    payRequest.cardTypeName = signContent;
                    activity.initParams.setPayConfig(payRequest);
                    activity.initParams.setPayId("AliPay");
                    activity.initParams.setPayType(5);
                }
                activity.exitAliPay(true);
            } else {
                // Any status other than 9000 goes to sendErrorMessage, which maps it to a return
                // code.
                activity.sendErrorMessage(resultStatus);
            }
        }
    }

    /**
     * Handles the sign response of an order that is paid and signed through the Alipay app.
     */
    static void dealPayAndSignResult(AlipayActivity activity, Object result) {
        // Same checks as dealPaySignResult, but success opens the Alipay app with invokeAlipayUrl
        // instead of the SDK, and each handled branch returns early so only failure paths reach
        // the final exitAliPay(false).
        activity.dismissProgress();
        if (result == null) {
            HwPayLog.info("dealPaySignResult obj is null");
            ToastUtil.showToast(activity, StringResourceIds.no_network);
        } else {
            if (result instanceof AccountInfo) {
                Logger.info("hwpaysdk", "dealPaySignResult success", false);
                AccountInfo signInfo = (AccountInfo) result;
                if ("0".equals(signInfo.returnCode)) {
                    if (!PayStateManager.isRequestValid(activity.initParams.callingPid)) {
                        Logger.info("hwpaysdk", "The payment request is out of time and invalid.", false);
                        String quitText = activity.getResources().getString(StringResourceIds.hwpay_quit_to_pay);
                        activity.showAlertDialog(2014062035,
                                activity.getResources().getString(StringResourceIds.hwpay_pay_request_invalid_message),
                                quitText, null, false);
                        return;
                    }
                    // Combination order: dealPayResponse later opens the app from signResult,
                    // because startAlipayPayAndSign set requestType to MODE_THREE.
                    if (MyPayType.isAliPayType(activity.initParams.getPayInfo())) {
                        activity.initParams.tradeNo = signInfo.accountName;
                        activity.signResult = signInfo;
                        activity.payByHuaweiChannel();
                        return;
                    }
                    BankPayRequest payRequest = activity.initParams.getPayConfig();
                    payRequest.bankTypeName = "5";
                    payRequest.orderTitle = "AliPay";
                    payRequest.merchantNo = signInfo.accountName;
                    activity.initParams.setPayConfig(payRequest);
                    activity.invokeAlipayUrl(signInfo);
                    return;
                }
                if ("client10007".equals(signInfo.returnCode)) {
                    PayLoginHelper.relogin(activity);
                    return;
                }
                if (PayUtils.isNetworkAvailable(activity)) {
                    // "client10009" only shows a busy toast and returns, leaving the activity open
                    // so the user can try again.
                    if ("client10009".equals(signInfo.returnCode)) {
                        ToastUtil.showToast(activity, StringResourceIds.server_busy);
                        return;
                    }
                    activity.startPayResult(activity.initParams, false);
                    return;
                }
                String confirmText = activity.getResources().getString(StringResourceIds.confirm);
                activity.showAlertDialog(1000, activity.getString(StringResourceIds.huaweipay_network_error),
                        confirmText, "", true);
                return;
            }
            // A non-null response that is not an AccountInfo chooses its toast by network state,
            // then falls through to the cancel exit below.
            HwPayLog.info("dealPaySignResult obj is null");
            if (PayUtils.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, StringResourceIds.unconnect_server);
            } else {
                ToastUtil.showToast(activity, StringResourceIds.no_network);
            }
        }
        // Reached only by the null and non-AccountInfo cases; every branch above returns first.
        activity.exitAliPay(false);
    }

    /**
     * Starts the pay-and-sign request. The locale marks the mode, and remark carries the
     * platformapi return URI on PaySignHelper's scheme for the app to come back to. When
     * createBaseSignParams returns null, it is passed on unchanged.
     */
    static void startAlipayPayAndSign(AlipayActivity activity) {
        activity.requestType = PayMode.MODE_THREE;
        activity.showProgress(activity.getResources().getString(StringResourceIds.loading));
        PaySignHelper signHelper = new PaySignHelper();
        AlipayHandler listener = activity.requestListener;
        PaymentConfig signParams = PaySignHelper.createBaseSignParams(activity.initParams);
        if (signParams != null) {
            signParams.locale = "payandSign";
            signParams.remark = new StringBuffer(PaySignHelper.getScheme() + "://platformapi")
                    .append("/alipaysignresult").toString();
        }
        signHelper.requestPaySign(listener, 1006, 1007, signParams);
    }

    /**
     * Handles the response of a payment through an already signed Alipay withhold agreement.
     */
    static void dealSignPayResult(AlipayActivity activity, Object result) {
        // Handles the sign-pay response under an existing agreement; unlike the other handlers it
        // does not store signResult, because MODE_TWO in dealPayResponse finishes without reading
        // it.
        activity.dismissProgress();
        if (result != null && result instanceof AccountInfo) {
            Logger.info("hwpaysdk", "dealPaySignResult success", false);
            AccountInfo signInfo = (AccountInfo) result;
            if ("0".equals(signInfo.returnCode)) {
                if (MyPayType.isAliPayType(activity.initParams.getPayInfo())) {
                    activity.initParams.tradeNo = signInfo.accountName;
                    activity.payByHuaweiChannel();
                } else {
                    BankPayRequest payRequest = activity.initParams.getPayConfig();
                    payRequest.bankTypeName = "5";
                    payRequest.orderTitle = "AliPay";
                    payRequest.merchantNo = signInfo.accountName;
                    activity.initParams.setPayConfig(payRequest);
                    // A plain order is finished as a success as soon as sign-pay returns "0"; no
                    // SDK or app step follows.
                    activity.exitAliPay(true);
                }
            } else if (ErrorCodes.isKnownCode(signInfo.returnCode)) {
                WalletInfoHolder.walletInfoManager.queryWalletInfoViaSign(activity.initParams.accountId, 4, null, 0, -1);
                Logger.info("hwpaysdk", "alipay agreement signpay error. go to startAlipayPaySign.", false);
                activity.startAlipayPaySign();
            } else if ("client10007".equals(signInfo.returnCode)) {
                PayLoginHelper.relogin(activity);
            } else if (PayUtils.isNetworkAvailable(activity)) {
                Logger.info("hwpaysdk", "signpay error,not alipay code.", false);
                activity.startPayResult(activity.initParams, false);
            } else {
                String confirmText = activity.getResources().getString(StringResourceIds.confirm);
                activity.showAlertDialog(1000, activity.getString(StringResourceIds.huaweipay_network_error),
                        confirmText, "", true);
            }
        } else {
            HwPayLog.info("dealPaySignResult obj is null");
            ToastUtil.showToast(activity, StringResourceIds.no_network);
            activity.exitAliPay(false);
        }
    }

    /**
     * Maps an SDK status to the return code that is dispatched: "6002" becomes "30005", "8000"
     * becomes "30002", and any other unlisted status becomes "-1". "6001" is the only status that
     * finishes the activity instead of dispatching.
     */
    final void sendErrorMessage(String resultStatus) {
        boolean sendResult = true;
        String returnCode = null;
        if ("6002".equals(resultStatus)) {
            returnCode = "30005";
        } else if ("8000".equals(resultStatus)) {
            // "8000" and the unlisted statuses are also reported to the log service; "6002" and
            // "6001" are not.
            HwPayLog.report("alipay return err: ", 907118152,
                    LogFormatter.format("AlipayActivity.sendErrorMessage", resultStatus), false);
            returnCode = "30002";
        } else if ("6001".equals(resultStatus)) {
            // For "6001", a combination order returns RESULT_OK with the fail flag, and a plain
            // order ends with RESULT_CANCELED.
            if (MyPayType.isAliPayType(initParams.getPayInfo())) {
                exitAliPayAndShowFail();
                return;
            }
            sendResult = false;
        } else {
            HwPayLog.report("alipay return err: ", 907118152,
                    LogFormatter.format("AlipayActivity.sendErrorMessage", resultStatus), false);
            returnCode = "-1";
        }
        if (sendResult) {
            // The dispatched config is tagged as an Alipay payment; the activity itself is not
            // finished on this path.
            BankPayRequest payRequest = initParams.getPayConfig();
            payRequest.returnCode = returnCode;
            payRequest.bankTypeName = "5";
            payRequest.orderTitle = "AliPay";
            CallbackDispatcher.dispatch(initParams.extra, initParams.getPayConfig());
        } else {
            exitAliPay(false);
        }
    }

    /**
     * Returns RESULT_OK carrying "key_pay_fail", so the caller must read the extra to tell this
     * failure from a success.
     */
    private void exitAliPayAndShowFail() {
        Logger.info("hwpaysdk", "exitAliPayAndShowFail", false);
        Intent it = new Intent();
        it.putExtra("key_pay_fail", true);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Common exit: true finishes with RESULT_OK and false with RESULT_CANCELED.
     */
    final void exitAliPay(boolean isOK) {
        Logger.info("hwpaysdk", "exitAliPay, isOver::" + isOK, false);
        if (isOK) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected final void onStepChanged(int step) {
        super.onStepChanged(step);
        // Step 1000 cancels the payment; 1000 is also the id given to the network error dialogs
        // here.
        if (step == 1000) {
            exitAliPay(false);
        }
    }

    @Override
    protected final void onTabChanged(int step) {
        super.onTabChanged(step);
        if (step == 1000) {
            exitAliPay(false);
        }
    }

    @Override
    public final void handle(PayRequestInfo request, BankPayRequest resp) {
        Logger.info("hwpaysdk", "AlipAYActivity payEvent", false);
        if (this.initParams.packageName != null && this.initParams.packageName.equals(request.getPid()) && 1 == request.getType()) {
            setResult(RESULT_OK);
            finish();
        }
        if (2 == request.getType()) {
            Logger.info("hwpaysdk", "hcoin recharge, finish this page.", false);
            finish();
        }
        if (99 == request.getType()) {
            // Marks the result as received before anything else, so the cancel that arrives when
            // the app returns is ignored by onActivityResult.
            this.payResultReceived = true;
            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            // Success copies the bank name and card type fields from the event into a plain
            // order's pay config, then finishes with RESULT_OK.
            if (resp != null && "0".equals(resp.returnCode)) {
                if (!MyPayType.isAliPayType(this.initParams.getPayInfo())) {
                    BankPayRequest payRequest = this.initParams.getPayConfig();
                    payRequest.bankNameText = resp.bankNameText;
                    payRequest.cardTypeName = resp.cardTypeName;
                    this.initParams.setPayConfig(payRequest);
                    this.initParams.setPayId("AliPay");
                    this.initParams.setPayType(5);
                }
                exitAliPay(true);
            } else if (resp == null || !"30000".equals(resp.returnCode)) {
                HwPayLog.info("alipay error.");
                BankPayRequest pay = this.initParams.getPayConfig();
                pay.returnCode = "-1";
                pay.bankTypeName = "5";
                pay.orderTitle = "AliPay";
                CallbackDispatcher.dispatch(this.initParams.extra, this.initParams.getPayConfig());
            } else {
                Logger.info("hwpaysdk", "user cancel payandsign.", false);
                if (MyPayType.isAliPayType(this.initParams.getPayInfo())) {
                    exitAliPayAndShowFail();
                } else {
                    exitAliPay(false);
                }
            }
        }
    }

    @Override
    protected final void dealPayResponse(PayResponse reply, PayRequest initParams2) {
        // A null reply is only logged; the activity stays open with no result set.
        if (reply == null) {
            HwPayLog.error("dealPayRequestResponse is null, error");
        } else if ("0".equals(reply.returnCode)) {
            Logger.info("hwpaysdk", "requestCombination success", false);
            if (this.requestType == PayMode.MODE_TWO) {
                exitAliPay(true);
            } else if (this.requestType == PayMode.MODE_THREE) {
                invokeAlipayUrl(this.signResult);
            } else {
                callAliPaySdk(buildOrderInfo(this.signResult, this.initParams));
            }
        } else if ("client10007".equals(reply.returnCode)) {
            PayLoginHelper.relogin(this);
        } else {
            Logger.info("hwpaysdk", "requestCombination fail,returnCode:" + reply.returnCode + "descr:" + reply.errorDesc, false);
            // Any other failure code ends with the RESULT_OK-plus-fail-flag exit.
            exitAliPayAndShowFail();
        }
    }

    @Override
    public final boolean shouldInterceptResult(PayRequest info, boolean result) {
        if (result) {
            String returnCode = null;
            if (this.initParams.getPayConfig() != null) {
                returnCode = this.initParams.getPayConfig().returnCode;
            }
            exitPayWithCode(returnCode, this.initParams);
            return true;
        } else if (info.extra == null || info.extra.payTarget != 2) {
            return false;
        } else {
            Logger.info("hwpaysdk", "hcoin recharge, jump to trade result activity.", false);
            BankPayRequest res = info.getPayConfig();
            if (info.getPayInfo().bankCardInfo != null) {
                res.bankCardInfo = info.getPayInfo().bankCardInfo;
            }
            res.orderNo = info.requestId;
            res.productName = info.productName;
            res.userName = info.userName;
            res.bankTypeName = String.valueOf(info.getPayInfo().payType);
            CallbackDispatcher.dispatch(new PayEvent(info.packageName, 2), res);
            return true;
        }
    }

    @Override
    protected final boolean shouldSetOrientation() {
        return false;
    }

    /**
     * An empty order string is logged and ignored, so the activity stays open with no result;
     * otherwise the SDK call runs on a new thread off the main thread.
     */
    final void callAliPaySdk(String strOrderInfo) {
        if (TextUtils.isEmpty(strOrderInfo)) {
            Logger.info("hwpaysdk", "callAliPaySDK,but strOrderInfo is empty", false);
            return;
        }
        new Thread(new AlipayPayRunnable(this, strOrderInfo)).start();
    }

    /**
     * The order string sent to the app is the sign response's accountStatus, URL-encoded; if
     * encoding fails, the raw string is used.
     */
    private void invokeAlipayUrl(AccountInfo signResult2) {
        String orderStr = signResult2.accountStatus;
        try {
            orderStr = URLEncoder.encode(orderStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            HwPayLog.info("alipay invokeUrl URLEncoder error");
        }
        // Cleared before launching so that onActivityResult only ignores a cancel after handle has
        // seen a type-99 result for this launch.
        this.payResultReceived = false;
        try {
            Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + orderStr);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(new Intent("android.intent.action.VIEW", uri), 1);
        } catch (ActivityNotFoundException e2) {
            HwPayLog.exception("alipays activity is not found", e2);
            ToastUtil.showToast(this, StringResourceIds.hwpay_alipay_app_not_found);
            exitAliPay(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel from the app launch with no type-99 result received ends the payment;
        // other results are left to the base class.
        if (requestCode == 1 && resultCode == RESULT_CANCELED && !this.payResultReceived) {
            Logger.info("hwpaysdk", "ALiPayActivity onActivityResult canceled", false);
            exitAliPay(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean card;
        super.onCreate(savedInstanceState);
        // Needs a non-null intent and a non-empty userId. Otherwise the activity finishes at once
        // without setting a result or registering in the account store.
        boolean verify = getIntent() != null && !TextUtils.isEmpty(this.initParams.userId);
        if (verify) {
            WalletInfoManager manager = WalletInfoHolder.walletInfoManager;
            String uid = this.initParams.accountId;
            CardLimit bResource = null;
            // Scans the account's credit card entries for the first one with bank code "AliPay" to
            // read its withhold limit.
            if (!(TextUtils.isEmpty(uid) || !manager.walletInfos.containsKey(uid))) {
                BankCardList walletInfo = manager.walletInfos.get(uid);
                if (walletInfo.creditCards != null) {
                    Iterator<CardLimit> it = walletInfo.creditCards.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            CardLimit c = it.next();
                            if ("AliPay".equals(c.bankCode)) {
                                bResource = c;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            if (bResource != null) {
                this.withholdThreshold = bResource.limit;
            }
            // Amounts above the limit go to pay-sign. With limit 5000 fen, 6000 takes this path
            // and 3000 goes on to the agreement checks.
            if (this.initParams.getAmountFen() > this.withholdThreshold.longValue()) {
                startAlipayPaySign();
            } else {
                String uid2 = this.initParams.accountId;
                WalletInfoManager manager2 = WalletInfoHolder.walletInfoManager;
                BindedResourceInfo bindedCard = null;
                // Looks for the first debit entry of type 1; only status 0 counts as a usable
                // agreement for sign-pay.
                if (!TextUtils.isEmpty(uid2) && manager2.walletInfos.containsKey(uid2)) {
                    BankCardList walletInfo2 = manager2.walletInfos.get(uid2);
                    if (walletInfo2.debitCards != null) {
                        Iterator<BindedResourceInfo> it2 = walletInfo2.debitCards.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                BindedResourceInfo c2 = it2.next();
                                if (c2.type == 1) {
                                    bindedCard = c2;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
                if (bindedCard == null || bindedCard.status != 0) {
                    card = false;
                } else {
                    card = true;
                }
                if (card) {
                    // Sign-pay under the bound agreement; requestType MODE_TWO lets
                    // dealPayResponse finish as soon as the pay request succeeds.
                    this.requestType = PayMode.MODE_TWO;
                    showProgress(getResources().getString(StringResourceIds.loading));
                    PaymentConfig signParams = PaySignHelper.createBaseSignParams(this.initParams);
                    if (signParams != null) {
                        signParams.locale = "signPay";
                    }
                    new PaySignHelper().requestPaySign(this.requestListener, 1004, 1005, signParams);
                } else {
                    // The withhold reminder is shown only if the user has not marked it as known
                    // and the installed Alipay app reports version code 77 or higher; otherwise
                    // pay-sign starts directly.
                    boolean showRemind = !PayPrefs.getInstance(this.mContext).getBoolean("is_know_alipay_withhold_agreement", false) && AppInfo.getVersionCode(this.mContext, "com.eg.android.AlipayGphone", true) >= 77;
                    if (showRemind) {
                        showDialogFragment(new AlertDialogFragment(new CommonAlertDialogListener() {
                            @Override
                            public final void configure(HwDialogInterface builder, AlertDialogFragment dialog) {
                                builder.setTitle(StringResourceIds.hwpay_alipay_withhold_title);
                                View view = LayoutInflater.from(AlipayActivity.this).inflate(LayoutIds.alipay_withhold_agreement_dialog, null);
                                TextView message = (TextView) view.findViewById(ViewIds.message);
                                Object[] formatArgs = new Object[1];
                                // The limit is shown in whole yuan by integer division, so 5050
                                // fen is shown as 50.
                                formatArgs[0] = Long.valueOf(AlipayActivity.this.withholdThreshold.longValue() / 100);
                                message.setText(AlipayActivity.this.getResources().getString(StringResourceIds.hwpay_alipay_withhold_message, formatArgs));
                                CheckBox noRemindCheck = (CheckBox) view.findViewById(ViewIds.no_remind);
                                // The "don't remind" box is checked by default only on the first
                                // showing, and that first-time flag is cleared at once.
                                boolean isFirst = PayPrefs.getInstance(AlipayActivity.this).getBoolean("is_first_remind_alipay_withhold_agreement", true);
                                noRemindCheck.setChecked(isFirst);
                                if (isFirst) {
                                    PayPrefs.getInstance(AlipayActivity.this).putBoolean("is_first_remind_alipay_withhold_agreement", false);
                                }
                                builder.setCustomContentView(view);
                                builder.setNegativeButton(StringResourceIds.hwpay_alipay_withhold_cancel, new RemindCancelListener(AlipayActivity.this, noRemindCheck, dialog));
                                builder.setPositiveButton(StringResourceIds.hwpay_alipay_withhold_confirm, new RemindConfirmListener(AlipayActivity.this, noRemindCheck, dialog));
                                // The dialog cannot be dismissed by touch or cancel; only its
                                // buttons and the key listener end it.
                                builder.setCanceledOnTouchOutside(false);
                                builder.setCancelable(false);
                                builder.setOnKeyListener(new RemindBackKeyListener(AlipayActivity.this, dialog));
                            }
                        }), "alertdialog");
                    } else {
                        startAlipayPaySign();
                    }
                }
            }
            // Registered under TAG plus package name only on the verified path; onDestroy removes
            // the same key.
            NoPassGuard.accountStore.putKey(TAG + this.initParams.packageName, this);
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the key registered in onCreate, using the same TAG-plus-package key.
        NoPassGuard.accountStore.removeKey(TAG + this.initParams.packageName);
        clearBody();
        super.onDestroy();
    }

    /**
     * Starts the SDK pay-sign flow; it is also the fallback after a sign-pay agreement error and
     * after the withhold reminder.
     */
    final void startAlipayPaySign() {
        this.requestType = PayMode.MODE_ONE;
        showProgress(getResources().getString(StringResourceIds.loading));
        new PaySignHelper().requestPaySign(this.requestListener, 1001, 1002, PaySignHelper.createBaseSignParams(this.initParams));
    }

    /**
     * Switches the order to pay id "HuaWei" and pay type 1 before startHuaweiPayAlt;
     * dealPayResponse then continues according to requestType.
     */
    final void payByHuaweiChannel() {
        this.initParams.setPayId("HuaWei");
        this.initParams.setPayType(1);
        startHuaweiPayAlt();
    }
}
