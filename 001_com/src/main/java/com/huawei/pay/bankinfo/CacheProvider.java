/*
 * Holds one CardBindHelper, created when the class is first loaded.
 */
package com.huawei.pay.bankinfo;

public final class CacheProvider {
    public static final CardBindHelper instance = new CardBindHelper((byte)0);
}
