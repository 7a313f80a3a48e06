/*
 * Wraps a CheckPasswordCallback so that a successful password check clears the needCheckPassword
 * flag in the AccountManager2's shared AccountInfo before the caller is notified. Errors are
 * logged and forwarded with their code.
 */
package com.huawei.wallet.logic.account;

import com.huawei.wallet.common.log.Logger;

public final class PasswordCheckCallbackRelay implements CheckPasswordCallback {
    final AccountManager2 accountManager;
    final CheckPasswordCallback pwdCallback;

    public PasswordCheckCallbackRelay(AccountManager2 accountManager, CheckPasswordCallback pwdCallback) {
        this.accountManager = accountManager;
        this.pwdCallback = pwdCallback;
    }

    @Override
    public final void onCheckPasswordError(int errcode) {
        Logger.error("AccountManager", "checkHWAccountPassword: onCheckPasswordError errorCode = " + errcode, null, false);
        this.pwdCallback.onCheckPasswordError(errcode);
    }

    @Override
    public final void onCheckPasswordSuccess() {
        Logger.info("AccountManager", "checkHWAccountPassword: onCheckPasswordSuccess", false);
        // Cleared before the callback runs, so code started from the callback already sees no
        // check pending.
        this.accountManager.accountInfo.needCheckPassword = false;
        this.pwdCallback.onCheckPasswordSuccess();
    }
}
