/*
 * Bank descriptor with short name CMBC and logo cmbc.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankCmbc extends BankType {
    BankCmbc() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_cmbc);
        this.logoFile = "cmbc.png";
        this.bankShortName = "CMBC";
    }
}
