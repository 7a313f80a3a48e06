/*
 * Bank type whose id is read from a string resource through the app context in ContextHolder,
 * which must be set first; it also sets logo "shb.png" and short name "SHB".
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class ShbBank extends BankType {
    ShbBank() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_shb);
        this.logoFile = "shb.png";
        this.bankShortName = "SHB";
    }
}
