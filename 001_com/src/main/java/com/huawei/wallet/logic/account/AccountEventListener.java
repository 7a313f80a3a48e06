/*
 * Listener for the login and the removal of the current account; neither method takes arguments.
 */
package com.huawei.wallet.logic.account;

/**
 * Told when an account has logged in and when the current account is removed.
 */
public interface AccountEventListener {
    void onAccountLogin();

    void onAccountRemove();
}
