/*
 * Receives the three account broadcasts that AccountReceiveManager's receivers relay, one method
 * for each broadcast.
 */
package com.huawei.wallet.logic.account;

/**
 * Told when the signed-in account changes its name, its head picture, or is removed.
 */
public interface AccountChangeListener {
    void onAccountChanged();

    void onAccountHeadChanged();

    void onAccountRemove();
}
