/*
 * Bank type whose id is read from a string resource through the app context in ContextHolder,
 * which must be set first; it also sets logo "ecitic.png" and short name "ECITIC".
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class EciticBank extends BankType {
    EciticBank() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_ecitic);
        this.logoFile = "ecitic.png";
        this.bankShortName = "ECITIC";
    }
}
