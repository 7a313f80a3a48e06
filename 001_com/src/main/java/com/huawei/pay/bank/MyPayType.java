/*
 * Describes one payment option as an int pay type with display texts, a status, an optional bound
 * card with extra resource data, and an optional combination part. Static helpers classify an
 * option: payType 4 or 16 counts as debit or credit card, and a card with an empty bindId counts
 * as a new card. toCombination wraps an option in a type-1 option whose CombinationPayInfo holds
 * the original type, card and time; the combination checks then read that inner payType rather
 * than the outer one. Every static check returns false for null input after logging a warning.
 */
package com.huawei.pay.bank;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.model.BindedResourceInfo;
import com.huawei.wallet.common.log.Logger;

import java.io.Serializable;

public final class MyPayType implements Serializable, Cloneable {
    public int payType;
    public MyPayType() {
        payType = -1;
        payTitle = "";
        payDesc = "";
        payRemark = "";
        payTip = "";
        status = -1;
    }

    /**
     * Sets the same defaults as the no-argument constructor, then stores the given type over the
     * -1 default.
     */
    public MyPayType(int i) {
        payType = -1;
        payTitle = "";
        payDesc = "";
        payRemark = "";
        payTip = "";
        status = -1;
        payType = i;
    }

    public String payTitle;
    public String payDesc;
    public String payName;
    public String payRemark;
    public String payTip;
    public int status;
    public BindedResourceInfo bankCardExt;
    public BindedCard bankCardInfo;
    public CombinationPayInfo combinationInfo;

    /**
     * payType must not be null. The returned option always has payType 1, and the card reference
     * is shared, not copied. For example, a type-16 input gives an outer type of 1 and an inner
     * combinationInfo.payType of 16.
     */
    public static MyPayType toCombination(Context context, long time, MyPayType payType) {
        MyPayType tempPayType = new MyPayType(1);
        tempPayType.combinationInfo = new CombinationPayInfo(context);
        tempPayType.combinationInfo.payType = payType.payType;
        // Creating CombinationPayInfo needs a context for its display strings; with null it only
        // logs, and the combination still gets built.
        tempPayType.combinationInfo.bankCardInfo = payType.bankCardInfo;
        tempPayType.combinationInfo.transTime = time;
        // payName is set only for types 5 and 17; for any other type it stays null.
        if (payType.payType == 5) {
            tempPayType.combinationInfo.payName = "AliPay";
        } else if (payType.payType == 17) {
            tempPayType.combinationInfo.payName = "TenPay";
        }
        return tempPayType;
    }

    public static boolean isCombinationPayType(MyPayType payType) {
        if (payType == null) {
            Logger.warn("hwpaysdk", "isCombinationPayType,myPayType is null", false);
            return false;
        } else if (payType.combinationInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the combination pays with type 4 or 16 and either has no card or its
     * bindId is empty. A type-4 combination with card bindId "" gives true; with a non-empty
     * bindId, or with type 5, it gives false.
     */
    public static boolean isCombinationNewCardPayType(MyPayType payType) {
        if (payType == null) {
            Logger.warn("hwpaysdk", "isCombinationNewCardPayType,myPayType is null", false);
            return false;
        } else if (payType.combinationInfo != null) {
            boolean isNotDebitOrCredit;
            CombinationPayInfo combinationInfo = payType.combinationInfo;
            // The flag is computed inverted and flipped below, so true here means "not a new debit
            // or credit card".
            if (!(combinationInfo.payType == 16 || combinationInfo.payType == 4)) {
                isNotDebitOrCredit = true;
            } else if (combinationInfo.bankCardInfo == null || TextUtils.isEmpty(combinationInfo.bankCardInfo.bindId)) {
                isNotDebitOrCredit = false;
            } else {
                isNotDebitOrCredit = true;
            }
            isNotDebitOrCredit = !isNotDebitOrCredit;
            if (isNotDebitOrCredit) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads combinationInfo.payType, so a plain type-5 option without a combination part returns
     * false; isTenPayType works the same way for 17.
     */
    public static boolean isAliPayType(MyPayType payType) {
        if (payType == null) {
            Logger.warn("hwpaysdk", "isCombinationNewCardPayType,myPayType is null", false);
            return false;
        } else if (payType.combinationInfo == null || payType.combinationInfo.payType != 5) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isTenPayType(MyPayType payType) {
        if (payType == null) {
            Logger.warn("hwpaysdk", "isCombinationNewCardPayType,myPayType is null", false);
            return false;
        } else if (payType.combinationInfo == null || payType.combinationInfo.payType != 17) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike the combination check, a missing card gives false here; a debit or credit option
     * needs a card present whose bindId is null or empty.
     */
    public static boolean isNewCardPayType(MyPayType payType) {
        if (payType == null) {
            Logger.warn("hwpaysdk", "isNewCardPayType,myPayType is null", false);
            return false;
        } else if (payType.isDebitOrCreditType() && payType.bankCardInfo != null && TextUtils.isEmpty(payType.bankCardInfo.bindId)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isDebitOrCreditType() {
        return this.payType == 4 || this.payType == 16;
    }

    /**
     * bankCardInfo and bankCardExt are deep-copied, but combinationInfo keeps the same reference
     * as the original, so changes made through either object show up in both.
     */
    public Object clone() throws CloneNotSupportedException {
        MyPayType payType = (MyPayType) super.clone();
        if (this.bankCardInfo != null) {
            payType.bankCardInfo = this.bankCardInfo.copy();
        }
        if (this.bankCardExt != null) {
            payType.bankCardExt = this.bankCardExt.copy();
        }
        return payType;
    }

    public String toString() {
        return "MyPayType [payType=" + this.payType + ", bankPayEntity=" + this.bankCardInfo + "]";
    }

    /**
     * Returns 0 for an option without a combination part, so 0 also stands for "no time".
     */
    public final long getCombinationTime() {
        if (this.combinationInfo == null) {
            return 0;
        }
        return this.combinationInfo.transTime;
    }
}
