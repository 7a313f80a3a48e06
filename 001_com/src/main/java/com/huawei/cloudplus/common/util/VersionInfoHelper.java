/*
 * Reads this app's own version name and version code from the PackageManager into a new ApkInfo.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.cloudplus.common.entity.ApkInfo;

public final class VersionInfoHelper
{
    public static ApkInfo getVersionInfo(final Context context)
    {
        final ApkInfo apkInfo = new ApkInfo();
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            apkInfo.setVersionName(packageInfo.versionName);
            apkInfo.setVersionCode(packageInfo.versionCode);
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return apkInfo;
    }
}
