/*
 * Reacts to account events from the cloud account service on behalf of an AccountManager2, writing
 * results back into that manager's shared fields. A change re-reads the CloudAccount by the stored
 * user ID. A head change fetches more account info through HeadChangedCallback. A removal clears
 * the AccountInfo object and then the manager's stored info.
 */
package com.huawei.wallet.logic.account;

import android.content.Context;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.wallet.common.log.Logger;

public final class AccountChangeHandler implements AccountChangeListener {
    final AccountManager2 accountManager;
    final Context context;

    public AccountChangeHandler(AccountManager2 accountManager, Context context) {
        this.accountManager = accountManager;
        this.context = context;
    }

    @Override
    public final void onAccountChanged() {
        // The lookup result replaces cloudAccount even when it is null; in that case the account
        // name and loaded info are left as they were.
        this.accountManager.cloudAccount = CloudAccount.getCloudAccountByUserID(this.context, this.accountManager.accountInfo.userId);
        if (this.accountManager.cloudAccount != null) {
            AccountManager2.updateAccountName(this.accountManager, this.accountManager.cloudAccount.getAccountName());
            AccountManager2.loadAccountInfo(this.accountManager, this.context);
        }
    }

    @Override
    public final void onAccountHeadChanged() {
        Logger.debug("AccountManager", "onAccountHeadChanged", false);
        this.accountManager.getAccountMoreInfo(this.context, new HeadChangedCallback(this));
    }

    @Override
    public final void onAccountRemove() {
        Logger.error("AccountManager", "onAccountRemove", null, false);
        this.accountManager.accountInfo.clearAccount();
        AccountManager2.clearAccountInfo(this.accountManager);
    }
}
