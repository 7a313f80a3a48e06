/*
 * Holds static session state shared by all callers, including synchronized wrappers around a
 * request list and two insertion-ordered account sets, and decides the no-pass check for a
 * payment. isNoPassEnabled returns false early for unlisted pay types, reads the "if_nopass"
 * preference and then requires valid wallet info and a found account with a user id before
 * comparing the preference to "0". Iterating the synchronized collections still needs the caller
 * to hold their lock.
 */
package com.huawei.pay.session;

import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.core.DataHolder;
import com.huawei.pay.core.KeyCache;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class NoPassGuard
{
    public static final KeyCache accountStore = new KeyCache();

    public static final DataHolder passwordGate = new DataHolder();

    public static final ParamHolder paramHolder = new ParamHolder();

    public static final List<Object> pendingRequests = Collections.synchronizedList(new ArrayList<Object>());

    public static final Set<String> allowedAccounts = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static final Set<String> blockedAccounts = Collections.synchronizedSet(new LinkedHashSet<String>());

    /**
     * Returns true when the pay type is one of the checked types, the account exists
     * and the "if_nopass" setting is "0".
     */
    public static boolean isNoPassEnabled(int payType, String accountId)
    {
        boolean supportedType = false;
        // Only types 20, 1, 23, 4 and 16 go on; any other type returns false before preferences
        // are read.
        if ((20 == payType) || (1 == payType) || (23 == payType) || (4 == payType) || (16 == payType))
            supportedType = true;
        if (!supportedType)
            return false;
        // An unset preference defaults to "0", so a missing setting counts the same as an explicit
        // "0".
        String noPassValue = PayPrefs.getInstance(ContextHolder.getInstance().appContext).getValue("if_nopass", "0");
        boolean noPassDisabled;
        // Invalid wallet info gives false whatever the account or preference says; this check runs
        // before the empty-id check below.
        if (!WalletInfoHolder.walletInfoManager.isWalletInfoValid(accountId))
        {
            noPassDisabled = false;
        }
        else
        {
            boolean hasAccount;
            if (TextUtils.isEmpty(accountId))
            {
                Logger.d("hwpaysdk", "param accountId is empty.", false);
                hasAccount = false;
            }
            else
            {
                AccountInfo accountInfo = AccountManager2.findAccountInfo(accountId);
                // An account counts only when it is found and its userId is non-empty.
                if ((accountInfo == null) || (TextUtils.isEmpty(accountInfo.userId)))
                {
                    hasAccount = false;
                    Logger.d("hwpaysdk", "has no account.", false);
                }
                else
                {
                    hasAccount = true;
                    Logger.d("hwpaysdk", "has account.", false);
                }
            }
            // Example: type 4, valid wallet info, an account with a userId and the preference
            // unset give "0", so true; a stored "1" gives false.
            noPassDisabled = hasAccount && "0".equals(noPassValue);
        }
        // Despite its name, a true noPassDisabled is the only path that returns true.
        if (noPassDisabled)
        {
            Logger.d("hwpaysdk", "current pay no pass setting is disable.", false);
            return true;
        }
        return false;
    }
}
