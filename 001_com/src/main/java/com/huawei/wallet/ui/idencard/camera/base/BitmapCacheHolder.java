/*
 * Holds the one shared BitmapCache, created when this class first loads.
 */
package com.huawei.wallet.ui.idencard.camera.base;

public final class BitmapCacheHolder {
    public static BitmapCache sharedCache;

    static {
        sharedCache = new BitmapCache((byte) 0);
    }
}
