/*
 * Bank descriptor with short name SPDB and logo spdb.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankSpdb extends BankType {
    BankSpdb() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_spdb);
        this.logoFile = "spdb.png";
        this.bankShortName = "SPDB";
    }
}
