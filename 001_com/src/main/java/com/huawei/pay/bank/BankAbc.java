/*
 * Bank descriptor with short name ABC and logo abc.png; its id is read from a string resource
 * through the shared app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankAbc extends BankType {
    BankAbc() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_abc);
        this.logoFile = "abc.png";
        this.bankShortName = "ABC";
    }
}
