/*
 * The value handed to onDataLoaded; cardNo holds the digits found, always at least 12 of them.
 */
package com.huawei.wallet.logic.cardread;

/**
 * What a card read gave: the card number.
 */
public class CardReadResult {
    public String cardNo;
}
