/*
 * Bank type whose id is read from a string resource through the app context in ContextHolder,
 * which must be set first; it also sets logo "hxb.png" and short name "HX".
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class HxBank extends BankType {
    HxBank() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_hx);
        this.logoFile = "hxb.png";
        this.bankShortName = "HX";
    }
}
