/*
 * Bank descriptor with short name CCB and logo ccb.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankCcb extends BankType {
    BankCcb() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_ccb);
        this.logoFile = "ccb.png";
        this.bankShortName = "CCB";
    }
}
