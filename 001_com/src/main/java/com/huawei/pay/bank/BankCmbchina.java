/*
 * Bank descriptor with short name CMBCHINA and logo cmbchina.png; its id is read from a string
 * resource through the app context.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BankCmbchina extends BankType {
    BankCmbchina() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_cmbchina);
        this.logoFile = "cmbchina.png";
        this.bankShortName = "CMBCHINA";
    }
}
