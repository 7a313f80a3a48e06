/*
 * Wraps AccountManager for the com.huawei.hwid account type: checks whether an account name is
 * already present, and adds or refreshes an account from an HwAccount. Each getInstance call
 * builds a new object holding the application context, so instances share no state.
 */
package com.huawei.hwid.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.core.datatype.HwAccount;

/**
 * The account ids signed in on this device (Android accounts of type com.huawei.hwid).
 */
public final class LoginAccountManager {
    private final Context context;

    private LoginAccountManager(Context context) {
        // The application context is kept, so holding this object never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    public static LoginAccountManager getInstance(Context context) {
        return new LoginAccountManager(context);
    }

    public boolean hasLoggedIn(String accountName) {
        for (Account account : AccountManager.get(context).getAccountsByType("com.huawei.hwid")) {
            // Names are compared exactly; a null accountName never matches.
            if (account.name.equals(accountName)) {
                return true;
            }
        }
        return false;
    }

    /** Stores an account (or refreshes a stored one) with its token, cookie, user id and site. */
    public void addAccount(HwAccount hwAccount) {
        AccountManager manager = AccountManager.get(context);
        Account account = new Account(hwAccount.accountName, "com.huawei.hwid");
        if (!hasLoggedIn(hwAccount.accountName)) {
            // The account is added only when absent, so a second sign-in keeps the same Android
            // account and just overwrites its user data and token below.
            manager.addAccountExplicitly(account, null, new Bundle());
        }
        manager.setUserData(account, "userId", hwAccount.userId);
        manager.setUserData(account, "siteId", String.valueOf(hwAccount.siteId));
        if (!TextUtils.isEmpty(hwAccount.cookie)) {
            // An empty cookie or token leaves the stored value as it was; the token is stored
            // under "cloud" when no type is given.
            manager.setUserData(account, "Cookie", hwAccount.cookie);
        }
        if (!TextUtils.isEmpty(hwAccount.serviceToken)) {
            manager.setAuthToken(account, TextUtils.isEmpty(hwAccount.tokenType) ? "cloud" : hwAccount.tokenType,
                    hwAccount.serviceToken);
        }
    }
}
