/*
 * On success both values arrive together, the security phone first and the head picture URL
 * second; on failure only an int error code arrives.
 */
package com.huawei.wallet.logic.account;

/**
 * Receives the security phone and head picture URL of an account, or an error code.
 */
public interface PhoneHeadCallback {
    void onPhoneHeadSuccess(String securePhone, String headUrl);

    void onPhoneHeadError(int errcode);
}
