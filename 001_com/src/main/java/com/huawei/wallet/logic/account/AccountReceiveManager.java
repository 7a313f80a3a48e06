/*
 * Groups three broadcast receivers, each forwarding one account broadcast to accountChangeHandler:
 * a head-picture change calls onAccountHeadChanged, a name change calls onAccountChanged, and a
 * removal calls onAccountRemove. The receivers are inner classes, so each one reads its manager's
 * handler at the moment a broadcast arrives. All fields are public and set from outside; the class
 * registers nothing itself.
 */
package com.huawei.wallet.logic.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.wallet.common.log.Logger;

/**
 * Holds the receivers for the account app's head-picture, account-name and remove-account
 * broadcasts; each passes its broadcast on to accountChangeHandler.
 */
public final class AccountReceiveManager {
    public static AccountReceiveManager instance;

    public Context mContext;

    /**
     * Must be set before any receiver gets a broadcast, because each onReceive calls it without a
     * null check.
     */
    public AccountChangeListener accountChangeHandler;

    public AvatarChangeReceiver avatarChangeReceiver;

    public AccountNameChangeReceiver accountNameChangeReceiver;

    public AccountLogoutReceiver logoutReceiver;

    public final class AvatarChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("AccountManager", "receive head picture change", false);
            accountChangeHandler.onAccountHeadChanged();
        }
    }

    public final class AccountNameChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("AccountManager", "receive account name change", false);
            accountChangeHandler.onAccountChanged();
        }
    }

    public final class AccountLogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("AccountManager", "receive account remove", false);
            accountChangeHandler.onAccountRemove();
        }
    }
}
