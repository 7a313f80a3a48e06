/*
 * Two outcomes of a password check: success with no data, or failure with an int error code.
 */
package com.huawei.wallet.logic.account;

/**
 * Told whether the account password check passed; on failure with the service's error code.
 */
public interface CheckPasswordCallback {
    void onCheckPasswordSuccess();

    void onCheckPasswordError(int errcode);
}
