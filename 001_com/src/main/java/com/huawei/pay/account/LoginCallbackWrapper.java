/*
 * Wraps a login callback so that a successful login first stores the account name and nick name,
 * each encrypted, in the preferences of the application context held by ContextHolder, and then
 * forwards the result. Errors are forwarded without touching preferences.
 */
package com.huawei.pay.account;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

final class LoginCallbackWrapper implements LoginCallback {
    final LoginCallback callback;

    LoginCallbackWrapper(LoginCallback loginCallback) {
        this.callback = loginCallback;
    }

    @Override
    public final void onLoginSuccess(AccountInfo accountInfo) {
        PayPrefs.getPrefs(ContextHolder.getInstance().appContext).setValue("account_name", CryptoUtils.encrypt(accountInfo.accountName));
        PayPrefs.getPrefs(ContextHolder.getInstance().appContext).setValue("nick_name", CryptoUtils.encrypt(accountInfo.nickName));
        Logger.logDebug("hwpaysdk", "loginForInnerSDK setAccountName", false);
        // A null wrapped callback is allowed; the names are still saved before this check.
        if (this.callback != null) {
            this.callback.onLoginSuccess(accountInfo);
        }
    }

    @Override
    public final void onLoginError(int errCode) {
        if (this.callback != null) {
            this.callback.onLoginError(errCode);
        }
    }
}
