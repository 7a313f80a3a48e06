/*
 * Serializable record of one card's name, type, bank and balance text; region defaults to "SZX",
 * and leftAmount is read by BankPayRequest.getLeftAmounts.
 */
package com.huawei.pay.bank;

import java.io.Serializable;

public final class BalanceCard implements Serializable {
    public String cardNo;
    public String cardType;
    public String cardName;
    public String bankName;
    public String leftAmount;
    public String region;

    public BalanceCard() {
        region = "SZX";
    }
}
