/*
 * Receives the result of a cloud account login and turns it into a LoginCallback outcome. On a
 * valid login it stores the chosen CloudAccount on the AccountManager2 and copies it into the
 * manager's AccountInfo. It then reports success and saves and reloads the account info. A bad
 * array or index, or a null account, reports error code 111111. The finish and logout events are
 * only logged.
 */
package com.huawei.wallet.logic.account;

import android.content.Context;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.common.log.LogFormatter;

final class AccountLoginHandler implements LoginHandler {
    final Context context;
    final AccountManager2 accountManager;
    final LoginCallback loginCallback;

    AccountLoginHandler(AccountManager2 accountManager, LoginCallback loginCallback, Context context) {
        this.accountManager = accountManager;
        this.loginCallback = loginCallback;
        this.context = context;
    }

    @Override
    public final void onError(ErrorStatus errorStatus) {
        Logger.error("AccountManager", "getAccount errorCode = " + errorStatus.getErrorCode() + ", reason = " + errorStatus.getErrorReason(), null, true);
        this.loginCallback.onLoginError(errorStatus.getErrorCode());
    }

    @Override
    public final void onFinish(CloudAccount[] accounts) {
        Logger.info("AccountManager", "onFinish", false);
    }

    @Override
    public final void onLogin(CloudAccount[] accounts, int index) {
        String errorArg;
        // Rejects a null array or an index outside 0..length-1; for example, index 2 with a
        // two-element array fails. The logged argument is "arg0" when the array is null, otherwise
        // the index.
        if(accounts == null || index < 0 || accounts.length <= index) {
            if(accounts == null) {
                errorArg = "arg0";
            }
            else {
                errorArg = String.valueOf(index);
            }

            HwPayLog.log("AccountManager getHWAccountByType onLogin error arg1 = " + index, 907118150, LogFormatter.format("AccountManager.onLogin", errorArg), false);
            this.loginCallback.onLoginError(111111);
            return;
        }

        this.accountManager.cloudAccount = accounts[index];
        if(this.accountManager.cloudAccount != null) {
            Logger.debug("AccountManager", "getHWAccountByType onLogin", false);
            AccountManager2.applyCloudAccount(this.accountManager, this.accountManager.cloudAccount);
            // The manager's flag can only set the AccountInfo flag to true here; a false manager
            // flag leaves the existing value.
            if(this.accountManager.needServerLogin) {
                this.accountManager.accountInfo.needServerLogin = true;
            }

            // Success is reported before the info is saved and reloaded, so the callback receives
            // the AccountInfo as just applied from the cloud account.
            this.loginCallback.onLoginSuccess(this.accountManager.accountInfo);
            AccountManager2.saveAccountInfo(this.accountManager);
            AccountManager2.loadAccountInfo(this.accountManager, this.context);
            return;
        }

        HwPayLog.log("AccountManager getHWAccountByType onLogin error,account is null", null, 907118150, LogFormatter.format("AccountManager.onLogin", "account=null"), false);
        this.loginCallback.onLoginError(111111);
    }

    @Override
    public final void onLogout(CloudAccount[] accounts, int index) {
        Logger.error("AccountManager", "onLogout", null, false);
    }
}
