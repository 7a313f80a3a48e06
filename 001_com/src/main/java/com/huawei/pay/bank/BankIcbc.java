/*
 * Bank descriptor with short name ICBC and logo icbc.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankIcbc extends BankType {
    BankIcbc() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_icbc);
        this.logoFile = "icbc.png";
        this.bankShortName = "ICBC";
    }
}
