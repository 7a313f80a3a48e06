/*
 * Bank descriptor with short name CIB and logo cib.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankCib extends BankType {
    BankCib() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_cib);
        this.logoFile = "cib.png";
        this.bankShortName = "CIB";
    }
}
