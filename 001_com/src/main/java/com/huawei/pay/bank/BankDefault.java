/*
 * Descriptor behind BankType.defaultBank: a literal id, the generic logo and an empty short name.
 */
package com.huawei.pay.bank;

final class BankDefault extends BankType {
    BankDefault() {
        this.bankId = "银行";
        this.logoFile = "bank_default_logo.png";
        this.bankShortName = "";
    }
}
