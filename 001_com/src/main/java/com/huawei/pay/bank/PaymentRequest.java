/*
 * Carries the parameters of a payment request as public fields and checks them before use.
 * validate runs required-field checks in a fixed order and converts the decimal amount string
 * through parseAmountFen to compare it with giftAmount. putExtraParam collects optional key-value
 * pairs in a map created on first use.
 */
package com.huawei.pay.bank;

import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;

import java.io.Serializable;
import java.util.HashMap;

public final class PaymentRequest implements Serializable {

    public String applicationId;

    public String requestId;

    public String merchantId;

    public int payType;
    public String productName;

    public String productDesc;

    public String userName;

    public String amount;

    public String channelCode;

    public String returnUrl;

    public String userId;

    public String deviceInfo;

    public String payMode;

    public String sign;

    public String notifyUrl;

    public String remark;

    public boolean checkSign = true;

    public long giftAmount;

    public String giftSign;

    public int retryCount = 1;

    public int errorCode = 0;

    public boolean isTest = false;

    public String signType = "RSA";

    public int sdkVersion;

    // Read by the pay screen; the service's request carries neither, so they keep their defaults.
    public int prepayFlag;

    public String orderId;

    public String packageName;

    public String timeStamp;

    public String nonce;

    public HashMap<String, Object> extraParams;

    /**
     * Parses amount as a decimal and scales it by 100, e.g. "12.30" gives 1230; a non-numeric
     * amount is logged and counts as 0.
     */
    private long parseAmountFen() {
        double yuan = 0;
        try {
            yuan = Double.parseDouble(this.amount);
        } catch (NumberFormatException e) {
            HwPayLog.logException("getLongAmount() error", e);
        }
        // Rounding instead of casting keeps a product such as 28.999999… at 29 rather than
        // truncating it to 28.
        return Math.round(yuan * 100);
    }

    /**
     * Returns true if a required parameter is missing or invalid.
     */
    public final boolean validate() {
        boolean validateOK = false;
        // Checks stop at the first failure, so only that one error is logged.
        if (TextUtils.isEmpty(this.requestId)) {
            HwPayLog.logError("the requestID is null or empty.");
        } else if (TextUtils.isEmpty(this.userName)) {
            HwPayLog.logError("the userName is null or empty.");
        } else if (TextUtils.isEmpty(this.userId)) {
            HwPayLog.logError("the userID is null or empty.");
        } else if (TextUtils.isEmpty(this.applicationId)) {
            HwPayLog.logError("the applicationID is null or empty.");
        } else if (TextUtils.isEmpty(this.amount)) {
            HwPayLog.logError("the amount is null or empty.");
        } else if (TextUtils.isEmpty(this.productName)) {
            HwPayLog.logError("the productName is null or empty.");
        } else if (TextUtils.isEmpty(this.productDesc)) {
            HwPayLog.logError("the productDesc is null or empty.");
        } else if (TextUtils.isEmpty(this.sign)) {
            HwPayLog.logError("the sign is null or empty.");
        } else if (this.giftAmount > 0 && TextUtils.isEmpty(this.giftSign)) {
            HwPayLog.logError("the gftAmt is greater than 0, but the inSign is null or empty.");
        } else if (parseAmountFen() <= this.giftAmount) {
            HwPayLog.logError("amount equals or is less than gftAmt.");
        } else if (!TextUtils.isEmpty(this.signType) && !"RSA".equals(this.signType)
                && !"RSA256".equals(this.signType)) {
            HwPayLog.logError("signType param error. The value must be RSA or RSA256, or not to set the signType param.");
        } else {
            validateOK = true;
        }
        return !validateOK;
    }

    public final void putExtraParam(String key, Object value) {
        // Empty keys and null values are silently dropped; extraParams stays null until the first
        // accepted pair, and a repeated key overwrites the earlier value.
        if (!TextUtils.isEmpty(key) && value != null) {
            if (this.extraParams == null) {
                this.extraParams = new HashMap<String, Object>();
            }
            this.extraParams.put(key, value);
        }
    }

}
