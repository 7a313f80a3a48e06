/*
 * Bank descriptor with short name GDB and logo gdb.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankGdb extends BankType {
    BankGdb() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_gdb);
        this.logoFile = "gdb.png";
        this.bankShortName = "GDB";
    }
}
