/*
 * Translates an install location code into install flag bits.
 */
package com.huawei.updatesdk.support.pm;

public final class InstallLocationUtils {

    protected static int defaultLocation = -1;

    private static int initialized = -1;

    // Maps an install location to the matching install flags.
    public static int toInstallLocationFlag(int installLocation) {
        int flags = 1;

        initialized = 1;
        // Locations 2 and 4 give 0, 1 gives 256, 3 keeps the initial 1, and any other value, such
        // as -1, gives 257.
        switch (installLocation) {
            case 2:
            case 4:
                flags = 0;
                break;
            case 1:
                flags = 256;
                break;
            case 3:
                break;
            default:
                flags = 257;
                break;
        }
        return flags;
    }

}
