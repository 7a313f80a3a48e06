package com.huawei.pay.bankinfo;

import android.text.TextUtils;

import com.huawei.android.hwpay.service.PayStateManager;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.wallet.common.log.Logger;

/**
 * Pay type and pay config are not kept in this object. They live in PayStateManager under
 * callingPid, so requests with the same key share them.
 */
public final class PayRequest extends com.huawei.pay.bank.PayRequest
        implements Cloneable {
    public boolean autoRetry;
    public PayEvent extra;
    public boolean needConfirm;
    public String merchantName;
    public String  orderId;
    public String merchantId;
    public int resultCode;
    /** Pid of the calling app; the pay state of this request is stored under it. */
    public String callingPid;
    /** Wallet account the card and balance data are looked up by. */
    public String accountId;
    public String accessToken;
    public String nonce;
    public String timeStamp;
    public int sdkVersion;
    public String payPassword;
    public String fingerprintToken;
    public String smsVerifyCode;
    public String transactionId;
    public String sessionId;
    public String serviceId;
    public String deviceId;
    public String cardToken;
    public int channelType;
    public String payerInfo;
    public String cardNo;
    public String phoneNumber;
    public String tradeNo;
    public String hostPackageName;
    public String message;
    public String passwordType;

    public static PayRequest createForPackage(final String packageName) {
        PayRequest request = new PayRequest();
        request.packageName = packageName;
        request.appId = "YOUR_APP_ID";
        request.userId = "YOUR_USER_ID";
        request.channel = 0;
        return request;
    }

    /** Password-free payment applies only when enabled for the card and the amount is within the limit. */
    public static boolean isNoPassAvailable(final PayRequest payRequest)
    {
        // Card data is looked up by accountId, so a request without one never qualifies.
        if ((payRequest == null) || (TextUtils.isEmpty(payRequest.accountId))){
            return false;
        }
        BankCardList walletInfo = WalletInfoHolder.walletInfoManager.getWalletInfo(payRequest.accountId);
        // The card list must also have validSt set.
        if (((null == walletInfo) || (null == walletInfo.selectedCard)) || (!"1".equals(walletInfo.selectedCard.ifNoPass)) || (!walletInfo.validSt)){
            return false;
        }
        else if (AmountUtil.parseAmount(payRequest.amount) <= walletInfo.selectedCard.noPassLimit){
            return true;
        }else {
            return false;
        }
    }

    public final void setPayInfo(final MyPayType payType) {
        // Replaces any pay type already stored under callingPid.
        PayStateManager.putPayType(callingPid, payType);
    }

    public final void setPayConfig(final BankPayRequest request) {
        PayStateManager.putReportEntity(callingPid, request);
    }

    /**
     * Writes into the stored pay info, creating it first if none exists.
     */
    public final void setBankInfo(final BindedCard bankId) {
        MyPayType info = getPayInfo();
        info.bankCardInfo = bankId;
    }

    public final void setPayId(final String payId) {
        MyPayType info = getPayInfo();
        info.payName = payId;
    }

    /**
     * Creates and stores a pay config on first use, so later calls with the same callingPid return
     * the same instance.
     */
    public final BankPayRequest getPayConfig() {
        BankPayRequest payConfig;
        if (PayStateManager.getReportEntity(callingPid) == null) {
            payConfig = new BankPayRequest();
            PayStateManager.putReportEntity(callingPid, payConfig);
        } else {
            payConfig = PayStateManager.getReportEntity(callingPid);
        }
        return payConfig;
    }

    public final MyPayType getPayInfo() {
        MyPayType payInfo;
        if (PayStateManager.getPayType(callingPid) == null) {
            payInfo = new MyPayType();
            PayStateManager.putPayType(callingPid, payInfo);
        } else {
            payInfo = PayStateManager.getPayType(callingPid);
        }
        return payInfo;
    }

    /**
     * Prefers the config amount, formatted from a long. If that is empty, pay type 23 uses a
     * non-empty productInfo, and anything else uses this.amount.
     */
    public final String getActualPayAmount() {
        BankPayRequest config = getPayConfig();
        String amount = config.amount;
        try {
            amount = AmountUtil.formatAmount(Long.valueOf(amount));
        } catch (NumberFormatException e) {
            // A non-numeric config amount is kept unformatted.
            Logger.d("hwpaysdk", "getActualPayAmout convert to Long exception", false);
        }

        if (TextUtils.isEmpty(amount)) {
            if ((23 == getPayInfo().payType) && (!TextUtils.isEmpty(productInfo))) {
                amount = productInfo;
            } else {
                amount = this.amount;
            }
        }
        return amount;
    }

    public final PayRequest copy() throws CloneNotSupportedException {
        return (PayRequest) super.clone();
    }


    /**
     * A bank card must have been set before this call, because bankCardInfo is read without a null
     * check.
     */
    public final String getBankName() {
        return getPayInfo().bankCardInfo.cardName;
    }

    public final String getBankCardNo() {
        BindedCard bankCardInfo = getPayInfo().bankCardInfo;

        return bankCardInfo.cardNo;
    }

    public final void setPasswordType(String type) {
        passwordType = type;
    }

    public final void setPayType(int payType) {
        MyPayType info = getPayInfo();
        info.payType = payType;
    }
}
