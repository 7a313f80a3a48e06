/*
 * Static helpers that read the account held by the inherited singleton from getInstance() and
 * start logins through it. Lookups fall back to an empty string when no account info exists for
 * the given user id. Every login callback is wrapped in LoginCallbackWrapper, so a successful
 * login also stores the encrypted account name and nick name in preferences. getCachedAccountName
 * keeps the in-memory account name and the encrypted "account_name" preference in step.
 */
package com.huawei.pay.account;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.LoginCallback;

public final class AccountManager2 extends com.huawei.wallet.logic.account.AccountManager2 {
    public static AccountInfo findAccountInfo(String userId) {
        return getInstance().getAccountInfo(userId);
    }

    public static String getAccountName(String userId) {
        AccountInfo accountInfo = getInstance().getAccountInfo(userId);
        return accountInfo != null ? accountInfo.accountName : "";
    }

    public static String getAccountDisplayName(String userId) {
        AccountInfo accountInfo = getInstance().getAccountInfo(userId);
        return accountInfo != null ? accountInfo.displayName : "";
    }

    public static boolean isCurrentAccount(String userId) {
        AccountInfo accountInfo = getInstance().getAccountInfo(userId);
        // Returns true only for a non-empty userId that equals the userId of the info found for
        // it; a lookup miss gives false instead of a NullPointerException.
        return accountInfo != null && !TextUtils.isEmpty(userId) && userId.equals(accountInfo.userId);
    }

    public static String getCachedAccountName(Context context) {
        String accountName = getInstance().accountInfo.accountName;
        String value = PayPrefs.getPrefs(context).getValue("account_name", "");
        // The in-memory name wins when it is set. An empty memory name is filled by decrypting the
        // stored value. A set name is written, encrypted, only when the preference is empty. When
        // both are set, the preference is left unchanged.
        if (TextUtils.isEmpty(accountName)) {
            if (!TextUtils.isEmpty(value)) {
                Logger.logDebug("hwpaysdk", "getCacheAccountName from sp", false);
                accountName = CryptoUtils.decrypt(value);
            }
        } else if (TextUtils.isEmpty(value)) {
            Logger.logDebug("hwpaysdk", "getCacheAccountName set sp", false);
            PayPrefs.getPrefs(context).setValue("account_name", CryptoUtils.encrypt(accountName));
        }
        return accountName;
    }

    public static void loginHWAccount(Context context, boolean needAuth, LoginCallback loginCallback) {
        // Both branches pass the same wrapper to loginHwAccount and differ only in the needAuth
        // flag and the log line.
        LoginCallbackWrapper loginCallbackWrapper = new LoginCallbackWrapper(loginCallback);
        if (needAuth) {
            com.huawei.wallet.logic.account.AccountManager2 accountManager = getInstance();
            Logger.logInfo("AccountManager", "loginHWAccountNeedAuth: method param context,loginCallback", false);
            accountManager.loginHwAccount(context, true, loginCallbackWrapper);
            return;
        }
        com.huawei.wallet.logic.account.AccountManager2 accountManager2 = getInstance();
        Logger.logInfo("AccountManager", "loginHWAccount: method param context,loginCallback", false);
        accountManager2.loginHwAccount(context, false, loginCallbackWrapper);
    }
}
