/*
 * Bank descriptor with short name PSBC and logo post.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankPsbc extends BankType {
    BankPsbc() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_psbc);
        this.logoFile = "post.png";
        this.bankShortName = "PSBC";
    }
}
