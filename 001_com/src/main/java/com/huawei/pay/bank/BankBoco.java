/*
 * Bank descriptor with short name BOCO and logo boco.png; its id is read from a string resource
 * through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankBoco extends BankType {
    BankBoco() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_boco);
        this.logoFile = "boco.png";
        this.bankShortName = "BOCO";
    }
}
