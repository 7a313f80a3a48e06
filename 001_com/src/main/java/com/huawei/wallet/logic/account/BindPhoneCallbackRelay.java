/*
 * Wraps a caller's BindPhoneCallback so that a successful bind also stores the phone number as the
 * security phone in the AccountManager2's shared AccountInfo. Errors are logged and passed through
 * unchanged.
 */
package com.huawei.wallet.logic.account;

import com.huawei.wallet.common.log.Logger;

public final class BindPhoneCallbackRelay implements BindPhoneCallback {
    final AccountManager2 accountManager;
    final BindPhoneCallback callback;

    public BindPhoneCallbackRelay(AccountManager2 accountManager, BindPhoneCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public final void onBindError(int errcode) {
        Logger.error("AccountManager", "bindSecurityPhone onBindError, errorCode = " + errcode, null, false);
        this.callback.onBindError(errcode);
    }

    @Override
    public final void onBindSuccess(String phoneNumber) {
        Logger.info("AccountManager", "bindSecurityPhone onBindSuccess", false);
        // The number is stored before the caller is notified, so the caller can already read it
        // from accountInfo.
        this.accountManager.accountInfo.securityPhone = phoneNumber;
        this.callback.onBindSuccess(phoneNumber);
    }
}
