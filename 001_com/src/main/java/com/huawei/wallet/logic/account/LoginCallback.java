/*
 * Result of loginHwAccount: account info on success, else an error code.
 */
package com.huawei.wallet.logic.account;

import com.huawei.wallet.account.model.AccountInfo;

public interface LoginCallback
{
    void onLoginSuccess(AccountInfo accountInfo);

    void onLoginError(int errorCode);
}
