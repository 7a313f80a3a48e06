/*
 * Holds the one shared WalletInfoManager that the static helpers read through.
 */
package com.huawei.pay.bankinfo;

public final class WalletInfoHolder {
    public static final WalletInfoManager walletInfoManager = new WalletInfoManager((byte) 0);
}
