/*
 * Reads the store URL override from FlagPreferences; getStoreUrl returns null when no "store_url"
 * value was saved.
 */
package com.huawei.updatesdk.support.url;

import com.huawei.updatesdk.support.prefs.FlagPreferences;

/**
 * A store URL saved in the "is_flag" preferences ("store_url") replaces the built-in one.
 */
public final class UrlOverride {
    private UrlOverride() {
    }

    public static String getStoreUrl() {
        return FlagPreferences.getInstance().getString("store_url", null);
    }
}
