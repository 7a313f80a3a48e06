/*
 * Holds the caller's callback. BankCardResultHandler reads it when the result arrives, and drops
 * the result if it is null.
 */
package com.huawei.wallet.logic.bankcard;

/**
 * One camera scan request; its string form is the callback id the capture screen answers to.
 */
public class BankCardRecoProxy {
    public BankCardCallback callback;
}
