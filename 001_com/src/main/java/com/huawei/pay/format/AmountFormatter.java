/*
 * Turns a pay request's amount string into display text through AmountUtil, returning "0.00" for a
 * null request, an empty amount, or a parsed amount of zero or below.
 */
package com.huawei.pay.format;

import android.text.TextUtils;

import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;

public final class AmountFormatter
{
    public static String formatAmount(PayRequest payRequest)
    {
        String result;
        if (payRequest != null && !TextUtils.isEmpty(payRequest.amount))
        {
            long amount = AmountUtil.parseAmount(payRequest.amount);
            if (amount > 0)
            {
                result = AmountUtil.formatAmount(amount);
            }
            else
            {
                result = "0.00";
            }
        }
        else
        {
            result = "0.00";
        }
        return result;
    }
}
