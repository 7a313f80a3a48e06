/*
 * Picks the table row from the default locale's country code; the comparison ignores case, so "cn"
 * also gives 0, and an empty country gives 1.
 */
package com.huawei.updatesdk.service.region;

import java.util.Locale;

/**
 * Row of the built-in market download table: 0 in China, 1 elsewhere.
 */
public final class ServerRegion {
    private ServerRegion() {
    }

    public static int getRegionIndex() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry()) ? 0 : 1;
    }
}
