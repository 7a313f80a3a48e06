/*
 * Bank descriptor with short name BJRCB whose id comes from resources; it uses the generic default
 * logo instead of a bank-specific file.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankBjrcb extends BankType {
    BankBjrcb() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_bjrcb);
        this.logoFile = "bank_default_logo.png";
        this.bankShortName = "BJRCB";
    }
}
