/*
 * Holds the flag value that makes getTask look up install-prefixed keys.
 */
package com.huawei.updatesdk.support.pm;

public final class PreInstallFlag {
    public static final int FLAG_PRE_INSTALL = 1;
    private static final int[] flagValues = {1};

    protected PreInstallFlag() {
    }

}
