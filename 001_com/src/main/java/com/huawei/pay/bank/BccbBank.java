/*
 * Bank type whose id is read from a string resource through the app context in ContextHolder, so
 * that context must be set before construction; it also sets logo "bccb.png" and short name
 * "BCCB".
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.context.ContextHolder;

final class BccbBank extends BankType {
    BccbBank() {
        this.bankId = ContextHolder.getInstance().appContext.getString(StringResourceIds.bankcode_bccb);
        this.logoFile = "bccb.png";
        this.bankShortName = "BCCB";
    }
}
