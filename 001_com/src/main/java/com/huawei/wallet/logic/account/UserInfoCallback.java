/*
 * Result of resolving an access token: the AccountInfo model on success, or an int error code on
 * failure.
 */
package com.huawei.wallet.logic.account;

import com.huawei.wallet.account.model.AccountInfo;

/**
 * Receives the account an access token belongs to, or an error code.
 */
public interface UserInfoCallback {
    void onGetAccountSuccess(AccountInfo info);

    void onGetAccountError(int errcode);
}
