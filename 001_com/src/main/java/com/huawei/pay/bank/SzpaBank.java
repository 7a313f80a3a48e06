/*
 * Bank type whose id is read from a string resource through the app context in ContextHolder,
 * which must be set first; it also sets logo "payh.png" and short name "SZPA".
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class SzpaBank extends BankType {
    SzpaBank() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_szpa);
        this.logoFile = "payh.png";
        this.bankShortName = "SZPA";
    }
}
