/*
 * Extends the order response with the chosen bound card, display texts and the order amount.
 * setOptionalValue stores a value only when asked to. clone deep-copies the bound card so edits to
 * a copy do not reach the original. getLeftAmounts walks the inherited payMethods list of
 * BalanceCard entries and joins each card's balance into one display string.
 */
package com.huawei.pay.bank;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.api.response.pay.OrderResponse;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.wallet.common.log.Logger;

public final class BankPayRequest extends OrderResponse implements Cloneable {
    public BindedCard bankCardInfo;
    public String productName;
    public String userName;
    public String optionalValue;
    public String cardTypeName;
    public String bankTypeName;
    public String bankNameText;
    /** The order's amount, as the pay config was built with it (orderAmount carries the result text). */
    public String amount;

    public BankPayRequest() {
    }

    public BankPayRequest(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * When useOptional is false the earlier optionalValue is kept, not cleared.
     */
    public final void setOptionalValue(boolean useOptional, String value) {
        if (useOptional) {
            this.optionalValue = value;
        }
    }

    /**
     * super.clone copies field references, so bankCardInfo is replaced with its own copy; all
     * other fields, payMethods included, stay shared with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        BankPayRequest request = (BankPayRequest) super.clone();
        if (this.bankCardInfo != null) {
            request.bankCardInfo = this.bankCardInfo.copy();
        }
        return request;
    }

    /**
     * Returns null when payMethods is null and skips null entries; an empty list gives "". Every
     * piece is followed by one space, the last one too.
     */
    public final String getLeftAmounts(Context context, String prefix) {
        StringBuffer amount = new StringBuffer();
        if (this.payMethods == null) {
            Logger.warn("hwpaysdk", "getLeftAmounts but cardList is null", false);
            return null;
        }
        for (BalanceCard card : this.payMethods) {
            if (card == null) {
                Logger.warn("hwpaysdk", "getLeftAmounts but one object of cardList is null", false);
            } else {
                String leftAmount = card.leftAmount;
                // With no balance text the localized unknown string is used, or "" if no context
                // was given.
                if (TextUtils.isEmpty(leftAmount)) {
                    leftAmount = context != null ? context.getString(StringResourceIds.unknow) : "";
                } else {
                    // leftAmount must be a whole-number string, since Integer.parseInt throws on
                    // anything else; for example "150" becomes prefix followed by
                    // AmountUtil.formatAmount(150).
                    leftAmount = prefix + AmountUtil.formatAmount(Integer.parseInt(leftAmount));
                }
                amount.append(leftAmount).append(" ");
            }
        }
        return amount.toString();
    }
}
