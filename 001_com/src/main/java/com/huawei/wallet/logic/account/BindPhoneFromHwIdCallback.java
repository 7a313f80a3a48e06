/*
 * Relays bind results to a wrapped BindPhoneCallback and records the bound number as the security
 * phone of a given AccountInfo on success. Errors are logged and forwarded with the same code.
 */
package com.huawei.wallet.logic.account;

import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.account.model.AccountInfo;

public final class BindPhoneFromHwIdCallback implements BindPhoneCallback {
    final AccountInfo accountInfo;
    final BindPhoneCallback callback;

    public BindPhoneFromHwIdCallback(AccountInfo accountInfo, BindPhoneCallback callback) {
        this.accountInfo = accountInfo;
        this.callback = callback;
    }

    @Override
    public final void onBindError(int errcode) {
        Logger.error("AccountManager", "bindSecurityPhoneFromHwID onBindError, errorCode = " + errcode, null, false);
        this.callback.onBindError(errcode);
    }

    @Override
    public final void onBindSuccess(String phoneNumber) {
        Logger.info("AccountManager", "bindSecurityPhoneFromHwID onBindSuccess", false);
        // A null AccountInfo is allowed; the number is then only forwarded to the callback.
        if (this.accountInfo != null) {
            this.accountInfo.securityPhone = phoneNumber;
        }
        this.callback.onBindSuccess(phoneNumber);
    }
}
