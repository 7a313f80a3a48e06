/*
 * Carries the result from the scan screen; cardNumber holds the number as it was read.
 */
package com.huawei.wallet.logic.bankcard;

/**
 * The card a camera scan read.
 */
public class BankCardCallBackInfo {
    public String cardNumber;
}
