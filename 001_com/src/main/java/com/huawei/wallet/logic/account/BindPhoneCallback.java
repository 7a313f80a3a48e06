/*
 * Result of fetching the bound security phone: the number on success, or an int error code.
 */
package com.huawei.wallet.logic.account;

/**
 * Receives the bound security phone number, or an error code.
 */
public interface BindPhoneCallback {
    void onBindSuccess(String phoneNumber);

    void onBindError(int errcode);
}
