/*
 * Serializable, cloneable description of a combined payment: fixed caller identifiers, an optional
 * bound card, the underlying pay type, a display name and a transaction time.
 * MyPayType.toCombination builds one, sets payType, bankCardInfo, transTime and sometimes payName,
 * and attaches it to a new MyPayType. clone deep-copies the card so a copy can be changed alone.
 */
package com.huawei.pay.bank;

import android.content.Context;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.wallet.common.log.Logger;

import java.io.Serializable;

public final class CombinationPayInfo implements Serializable, Cloneable {
    public String appId;
    public String userId;
    public String packageName;
    public int channel;
    public String payName;
    public BindedCard bankCardInfo;
    public long transTime;
    public String productName;
    public String userName;
    public String version;
    public String requestId;
    public String walletPackageName;
    public int payType = -1;

    /**
     * Without a context, userName and productName stay null and only a warning is logged; the
     * fixed identifiers below are set either way.
     */
    public CombinationPayInfo(Context context) {
        if (context != null) {
            this.userName = context.getString(StringResourceIds.self_username);
            this.productName = context.getString(StringResourceIds.hwpay_hcoin_recharge);
        } else {
            Logger.warn("hwpaysdk", "CombinationPayInfo,but context is null ", false);
        }
        // These assignments run in every instance and override nothing passed in; callers that
        // need other values must overwrite the fields afterwards.
        this.appId = "10060708";
        this.userId = "260086000000068459";
        this.packageName = "com.huawei.android.hwpay";
        this.channel = 0;
        this.version = "H0";
        this.walletPackageName = "com.huawei.wallet";
        // A fresh request id is drawn on each construction, so two instances never share one
        // unless a field is copied by hand.
        this.requestId = ServerBiz.newRequestId();
    }

    public final boolean hasBankCard() {
        return this.bankCardInfo != null;
    }

    /**
     * Only bankCardInfo is deep-copied; strings and primitives are simply carried over by
     * super.clone.
     */
    public Object clone() throws CloneNotSupportedException {
        CombinationPayInfo payInfo = (CombinationPayInfo) super.clone();
        if (this.bankCardInfo != null) {
            payInfo.bankCardInfo = this.bankCardInfo.copy();
        }
        return payInfo;
    }

    /**
     * amount, appSecret and merchantKey get no value in this class and stay at 0 or null until set
     * from outside.
     */
    public long amount;

    public String appSecret;

    public String merchantKey;
}
