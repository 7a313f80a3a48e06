/*
 * Bank descriptor with short name SDB and logo sdb.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankSdb extends BankType {
    BankSdb() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_sdb);
        this.logoFile = "sdb.png";
        this.bankShortName = "SDB";
    }
}
