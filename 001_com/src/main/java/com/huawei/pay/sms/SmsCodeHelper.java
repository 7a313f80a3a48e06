/*
 * Drives a verification-code flow. requestSmsCode asks the server, or card binding, to send an
 * SMS, builds keyword templates for extracting the code, and routes the outcome back through
 * SmsHandler. When the handler sees success, it requests READ_SMS and starts a countdown; the
 * permission callback then starts watching the SMS provider through the SmsReadHelper created
 * here. Listener, timer and read helper are package fields shared with those collaborators, and
 * release stops the watching and cancels the timer.
 */
package com.huawei.pay.sms;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.bankinfo.CacheProvider;
import com.huawei.pay.bankinfo.CardBindHelper;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.RxqSmsCodeUtil;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.sms.callback.SmsCodeExtractor;
import com.huawei.pay.sms.parser.KeywordCodeExtractor;
import com.huawei.pay.server.api.response.verify.VerifyRequest;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SmsCodeHelper {
    /**
     * Created and started by SmsHandler on success; cancelled and cleared by release.
     */
    SmsCountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds, 60 seconds by default. It is read only when SmsHandler
     * creates the timer.
     */
    int countDownMillis = 60000;
    SmsCodeListener listener;
    Activity mActivity;
    /**
     * Stays null when no usable template is found. In that case the permission callback skips
     * observing and the countdown finish skips unregistering.
     */
    SmsReadHelper readSmsHelper = null;
    /**
     * Messages sent here reach this helper only through a weak reference.
     */
    public SmsHandler smsHandler = null;

    public SmsCodeHelper(Activity activity, SmsCodeListener rxqSmsCodeListener) {
        this.mActivity = activity;
        this.listener = rxqSmsCodeListener;
        this.smsHandler = new SmsHandler(this);
    }

    private static List<SmsCodeExtractor> getSmsTemplates(String dicName) {
        // Only these two dictionary names are accepted. Any other name, or an empty dictionary
        // value, returns null.
        if ("UpSMSCodeTemplate".equals(dicName) || "YeePaySMSCodeTemplate".equals(dicName)) {
            String dic = SystemInfoUtil.getDic(dicName);
            if (!TextUtils.isEmpty(dic)) {
                List<SmsCodeExtractor> extractors = new ArrayList();
                // Entries are separated by '|' and malformed entries are dropped. The result can
                // therefore be an empty list, which callers treat like null.
                for (String templateStr : dic.split("\\|")) {
                    KeywordCodeExtractor extractor = parseTemplate(templateStr);
                    if (extractor != null) {
                        extractors.add(extractor);
                    }
                }
                return extractors;
            }
        }
        return null;
    }

    // Template: two numbers (taken as lower and upper bound) followed by keywords, comma separated.
    private static KeywordCodeExtractor parseTemplate(String templateStr) {
        if (TextUtils.isEmpty(templateStr)) {
            HwPayLog.logError("parseTemplate templateStr is null or tempty");
            return null;
        }
        String[] elements = templateStr.split(",");
        // At least two bounds and one keyword are required, so "6" or "4,6" alone are rejected.
        if (elements.length < 3) {
            Logger.log("hwpaysdk", "parseTemplate templateStr formate error", false);
            return null;
        }
        KeywordCodeExtractor keywordCodeExtractor;
        try {
            int lengthMin;
            int start = Integer.parseInt(elements[0].trim());
            int end = Integer.parseInt(elements[1].trim());
            // Orders the bounds so the constructor gets the smaller first and the larger second:
            // "6,4,code" and "4,6,code" both give (4, 6). Equal bounds take the else branch and
            // stay equal.
            if (start > end) {
                lengthMin = end;
            } else {
                int smaller = start;
                start = end;
                lengthMin = smaller;
            }
            List<String> keywords = new ArrayList();
            for (int i = 2; i < elements.length; i++) {
                // Keywords are kept untrimmed, unlike the bounds.
                keywords.add(elements[i]);
            }
            keywordCodeExtractor = new KeywordCodeExtractor(lengthMin, start, keywords);
        } catch (NumberFormatException e) {
            Logger.logException("hwpaysdk", "parseTemplate templateStr format Exception", e);
            keywordCodeExtractor = null;
        }
        return keywordCodeExtractor;
    }

    private static VerifyRequest buildRequest(PayRequest initParams, String cardNo, String idType, String barcode) {
        if (initParams == null) {
            Logger.log("hwpaysdk", "initParams is null", false);
            return null;
        } else if (TextUtils.isEmpty(idType) || (!idType.equals("AUTH") && !idType.equals("PAY") && !"RCHG".equals(idType))) {
            Logger.log("hwpaysdk", "businessType is null", false);
            return null;
        } else if (TextUtils.isEmpty(barcode) || (!barcode.equals("1") && !barcode.equals("0"))) {
            Logger.log("hwpaysdk", "smsChannel is null", false);
            return null;
        } else {
            VerifyRequest verifyRequest = new VerifyRequest();
            MyPayType payInfo = initParams.getPayInfo();
            // Combination payments use a prefixed request id, the combination user id and a fixed
            // merchant key instead of the request's own values.
            if (MyPayType.isCombinationPayType(payInfo)) {
                verifyRequest.accountId = "R_" + initParams.requestId;
                verifyRequest.appId = payInfo.combinationInfo.userId;
                verifyRequest.merchantKey = "com.huawei.wallet";
            } else {
                verifyRequest.accountId = initParams.requestId;
                verifyRequest.appId = initParams.userId;
                verifyRequest.merchantKey = initParams.packageName;
            }
            verifyRequest.idType = cardNo;
            verifyRequest.idNo = idType;
            verifyRequest.type = barcode;
            return verifyRequest;
        }
    }

    private void sendRequest(PayRequest request, String businessType, String idType) {
        // Passes "1" as the last argument; only type 0 passes "0".
        RxqSmsCodeUtil.sendSmsCode(buildRequest(request, businessType, idType, "1"), this.smsHandler);
    }

    private void queryTemplates() {
        // Every type except 0 reads templates from this dictionary.
        List<SmsCodeExtractor> templates = getSmsTemplates("YeePaySMSCodeTemplate");
        if (templates == null || templates.size() == 0) {
            Logger.log("hwpaysdk", "querySmsCodeFromYeePayOrBank,but template is null or tempty", false);
        } else {
            initSmsReadHelper(templates);
        }
    }

    private void initSmsReadHelper(List<SmsCodeExtractor> templates) {
        // The observer for this helper is registered only after READ_SMS is granted.
        readSmsHelper = new SmsReadHelper(this.mActivity, templates, new SmsCodeAdapter(this));
    }

    public final void requestSmsCode(PayRequest request, String businessType, int type) {
        boolean knownType = true;
        Logger.log("hwpaysdk", "begin request smsCode::" + type, false);
        if (mActivity == null) {
            HwPayLog.logError("requestSmsCode mActivity is null ");
        } else if (request == null) {
            HwPayLog.logError("requestSmsCode initParams is null ");
        } else {
            // Type 4 passes this check but has no case below, so it does nothing and logs nothing.
            // Types outside 0 to 5 reach the error log.
            if (type != 0 && type != 3 && type != 4 && type != 2 && type != 1 && type != 5) {
                knownType = false;
            }
            if (knownType) {
                switch (type) {
                    case 0:
                        // Type 0 reads its templates from a different dictionary than the other
                        // types.
                        RxqSmsCodeUtil.sendSmsCode(buildRequest(request, businessType, "PAY", "0"), this.smsHandler);
                        List<SmsCodeExtractor> templates = getSmsTemplates("UpSMSCodeTemplate");
                        if (templates == null || templates.size() == 0) {
                            Logger.log("hwpaysdk", "querySmsCodeFromUp,but template is null or tempty", false);
                            return;
                        } else {
                            initSmsReadHelper(templates);
                            return;
                        }
                    case 1:
                        sendRequest(request, businessType, "AUTH");
                        queryTemplates();
                        return;
                    case 2:
                        sendRequest(request, businessType, "PAY");
                        queryTemplates();
                        return;
                    case 3:
                        CardBindHelper instance = CacheProvider.instance;
                        // Card binding reports through the same handler, with 1000 and 1001 as the
                        // message codes that SmsHandler switches on.
                        CardBindHelper.bindCard(CardBindHelper.buildBindCardParams(request), this.smsHandler, 1000, 1001);
                        queryTemplates();
                        return;
                    case 5:
                        sendRequest(request, businessType, "RCHG");
                        queryTemplates();
                        return;
                    default:
                        return;
                }
            }
            HwPayLog.log(" requestSmsCode type error :: " + type, 907118001, LogFormatter.format("RxqSmsCodeHelper.requestSmsCode", String.valueOf(type)), false);
        }
    }

    public final void release() {
        // Each part is nulled after it is stopped, so a second call does nothing.
        if (this.readSmsHelper != null) {
            this.readSmsHelper.unregister();
            this.readSmsHelper = null;
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    public final void startSmsCodeFlow() {
        queryTemplates();
        // Skips any server request. Message 1000 with no obj makes SmsHandler report status 0 with
        // a null token, request READ_SMS and start the countdown.
        this.smsHandler.sendEmptyMessage(1000);
    }

    public final void setCountDownSeconds(int seconds) {
        // Takes effect only for a timer created afterwards; for example, 90 gives 90000 ms. Values
        // above about 2,147,483 seconds overflow int.
        this.countDownMillis = seconds * 1000;
        Logger.log("hwpaysdk", "SmsCodeHelper setConutTimer: " + this.countDownMillis, false);
    }
}
