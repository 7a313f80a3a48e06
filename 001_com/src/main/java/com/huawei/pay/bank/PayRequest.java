/*
 * Carries one payment request from the caller: identity, amount as decimal text, optional gift
 * amount, product texts, signing data and extra parameters. validateRequest checks the required
 * fields in a fixed order and stops at the first failure, logging which field failed. getAmountFen
 * turns the amount text into hundredths so it can be compared with giftAmount. The constructor
 * defaults channel to 1, currency to "CNY" and signType to "RSA".
 */
package com.huawei.pay.bank;

import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;

import java.io.Serializable;
import java.util.HashMap;

public class PayRequest implements Serializable {
    public String amount;
    public String appId;
    public long giftAmount;
    public String requestId;
    public String userId;
    public String userName;

    public int channel;
    public String currency;
    public HashMap<String, Object> extraParams;
    public String giftSign;
    public String notifyUrl;
    public int prepayFlag;
    public String productDesc;
    public String productInfo;
    public String productName;
    public String returnUrl;
    public String sign;
    public boolean needSignCheck;
    public String signType;

    public String merchantRemark;
    public String bankCode;
    public String channelId;
    public String orderNo;
    public String packageName;
    public String payMode;
    public String payTitle;
    public String version;

    /**
     * validateRequest accepts a null or empty signType, so the "RSA" default matters only to code
     * that reads the field.
     */
    public PayRequest() {
        channel = 1;
        currency = "CNY";
        prepayFlag = 0;
        needSignCheck = false;
        signType = "RSA";
    }

    // Returns true when the request is invalid.
    public static boolean validateRequest(PayRequest payRequest) {
        // The checks run in order: requestId, userName, userId, appId, amount, productName,
        // productDesc, sign; then the gift rules and signType. Only the first failure is logged.
        if (TextUtils.isEmpty(payRequest.requestId)) {
            HwPayLog.logError("the requestID is null or empty.");
            return true;
        } else if (TextUtils.isEmpty(payRequest.userName)) {
            HwPayLog.logError("the userName is null or empty.");
            return true;
        } else if (TextUtils.isEmpty(payRequest.userId)) {
            HwPayLog.logError("the userID is null or empty.");
            return true;
        } else if (TextUtils.isEmpty(payRequest.appId)) {
            HwPayLog.logError("the applicationID is null or empty.");
            return true;
        } else if (TextUtils.isEmpty(payRequest.amount)) {
            HwPayLog.logError("the amount is null or empty.");
            return true;
        } else if (TextUtils.isEmpty(payRequest.productName)) {
            HwPayLog.logError("the productName is null or empty.");
            return true;
        } else if (TextUtils.isEmpty(payRequest.productDesc)) {
            HwPayLog.logError("the productDesc is null or empty.");
            return true;
        } else if (TextUtils.isEmpty(payRequest.sign)) {
            HwPayLog.logError("the sign is null or empty.");
            return true;
        } else if (payRequest.giftAmount > 0 && TextUtils.isEmpty(payRequest.giftSign)) {
            HwPayLog.logError("the gftAmt is greater than 0, but the inSign is null or empty.");
            return true;
        } else if (payRequest.getAmountFen() <= payRequest.giftAmount) {
            HwPayLog.logError("amount equals or is less than gftAmt.");
            return true;
        } else if (TextUtils.isEmpty(payRequest.signType) || "RSA".equals(payRequest.signType) || "RSA256".equals(payRequest.signType)) {
            return false;
        } else {
            HwPayLog.logError("signType param error. The value must be RSA or RSA256, or not to set the signType param.");
            return true;
        }
    }

    /**
     * Parses the amount as a double and scales it to hundredths; "12.34" gives 1234.
     */
    public final long getAmountFen() {
        double amountYuan = 0.0d;
        try {
            amountYuan = Double.parseDouble(this.amount);
        } catch (NumberFormatException e) {
            HwPayLog.logException("getLongAmount() error", e);
        }
        // Only NumberFormatException is caught, so non-numeric text yields 0; validateRequest
        // rejects null or empty amounts before calling this.
        return Math.round(100.0d * amountYuan);
    }

    /**
     * Returns "" for a null or empty productInfo so callers never get null.
     */
    public final String getProductInfo() {
        return TextUtils.isEmpty(this.productInfo) ? "" : this.productInfo;
    }
}
