/*
 * Bank type whose id is read from a string resource through the app context in ContextHolder,
 * which must be set first; it also sets logo "ceb.png" and short name "CEB".
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class CebBank extends BankType {
    CebBank() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_ceb);
        this.logoFile = "ceb.png";
        this.bankShortName = "CEB";
    }
}
