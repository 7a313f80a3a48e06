/*
 * Callbacks fired on account logout or change, carrying the new userId.
 */
package com.huawei.wallet.logic.account;

public interface AccountChangeListener2
{
    void onAccountLogout();

    void onAccountChanged(String userId);
}
