/*
 * Looks up an installed package's PackageInfo with its signatures included, and returns null after
 * logging the name when the package manager reports that it is not installed.
 */
package com.huawei.updatesdk.sdk.foundation.pm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

public final class PackageInfoHelper {
    private static byte[] emptyLock = new byte[0];

    public static PackageInfo getPackageInfo(String packageName, Context context) {
        try {
            // 64 = PackageManager.GET_SIGNATURES
            return context.getPackageManager().getPackageInfo(packageName, 64);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.e("PackageKit", "not found: " + packageName);
            // Callers must check for null.
            return null;
        }
    }
}
