/*
 * BankCardResultHandler calls exactly one of these three methods for each scan result, chosen by
 * the result code.
 */
package com.huawei.wallet.logic.bankcard;

/**
 * Hears the bank card camera scan: success with the card, cancel or failure.
 */
public interface BankCardCallback {
    void onIdentifySuccess(BankCardCallBackInfo info);

    void onIdentifyCancel();

    void onIdentifyFail();
}
