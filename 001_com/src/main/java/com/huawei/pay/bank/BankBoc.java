/*
 * Bank descriptor with short name BOC and logo boc.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankBoc extends BankType {
    BankBoc() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_boc);
        this.logoFile = "boc.png";
        this.bankShortName = "BOC";
    }
}
