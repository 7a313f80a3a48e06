/*
 * Serializable holder for parsed bank card details: number, type name, bank name and code, card
 * name, extra info and a length value.
 */
package com.huawei.pay.bank;

import java.io.Serializable;

public final class BankCardInfo implements Serializable {
    public int length;

    public String bankCode;

    public String cardNo;

    public String cardTypeName;

    public String bankName;

    public String cardType;

    public String cardName;

    public String otherInfo;

    /**
     * Lists all eight fields, cardNo and otherInfo included, in a fixed order with length printed
     * last; null fields print as "null".
     */
    public String toString() {
        return "BankCardInfo [card_no=" + this.cardNo + ", card_type_name=" + this.cardTypeName + ", card_type=" + this.cardType + ", bank_name=" + this.bankName + ", bank_code=" + this.bankCode + ", card_name=" + this.cardName + ", other_info=" + this.otherInfo + ", legth=" + this.length + "]";
    }
}
