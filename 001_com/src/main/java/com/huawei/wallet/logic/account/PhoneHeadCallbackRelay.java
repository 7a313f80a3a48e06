/*
 * Stores fetched account details before passing them on. On success it writes the secure phone and
 * head URL into the manager's AccountInfo and into the matching entry of the static
 * otherAccountInfoMap, if there is one. It also saves the head URL in WalletPrefs under
 * "account_headurl". The wrapped callback may be null; then both outcomes are only logged.
 */
package com.huawei.wallet.logic.account;

import android.content.Context;

import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.storage.prefs.WalletPrefs;

final class PhoneHeadCallbackRelay implements PhoneHeadCallback {
    final AccountManager2 accountManager;
    final Context context;
    final PhoneHeadCallback phoneHeadCallback;

    PhoneHeadCallbackRelay(AccountManager2 accountManager, Context context, PhoneHeadCallback phoneHeadCallback) {
        this.accountManager = accountManager;
        this.context = context;
        this.phoneHeadCallback = phoneHeadCallback;
    }

    @Override
    public final void onPhoneHeadError(int errcode) {
        Logger.error("AccountManager", "getAccountMoreInfo: onPhoneHeadError errorCode = " + errcode, null, false);
        if (this.phoneHeadCallback != null) {
            this.phoneHeadCallback.onPhoneHeadError(errcode);
        } else {
            Logger.error("AccountManager", "getAccountMoreInfo: onPhoneHeadError but phoneHeadCallback is null", null, false);
        }
    }

    @Override
    public final void onPhoneHeadSuccess(String securePhone, String headUrl) {
        Logger.info("AccountManager", "getAccountMoreInfo: onPhoneHeadSuccess", false);
        this.accountManager.accountInfo.securityPhone = securePhone;
        this.accountManager.accountInfo.headUrl = headUrl;
        // Any non-null URL, even an unchanged one, drops the cached head bitmap; a null URL keeps
        // the bitmap while headUrl itself becomes null.
        if (headUrl != null) {
            this.accountManager.accountInfo.headBitmap = null;
        }
        // The map is keyed by user ID, so only the entry for the current user is updated and other
        // cached accounts keep their values.
        if (AccountManager2.otherAccountInfoMap.containsKey(this.accountManager.accountInfo.userId)) {
            AccountInfo account = AccountManager2.otherAccountInfoMap.get(this.accountManager.accountInfo.userId);
            account.securityPhone = securePhone;
            account.headUrl = headUrl;
        }
        // Written even when headUrl is null, so the stored preference always follows the latest
        // reply.
        WalletPrefs.getInstance(this.context).putString("account_headurl", headUrl);
        if (this.phoneHeadCallback != null) {
            this.phoneHeadCallback.onPhoneHeadSuccess(securePhone, headUrl);
        } else {
            Logger.error("AccountManager", "getAccountMoreInfo: onPhoneHeadSuccess but phoneHeadCallback is null", null, false);
        }
    }
}
