/*
 * Every version getter here is the same lookup under another name. getPackageInfo asks the
 * PackageManager, logs and returns null when the package is missing, and the caller substitutes
 * its default. isAppInstalled and getVersionCode use the same lookup.
 */
package com.huawei.wallet.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.wallet.common.log.Logger;

/**
 * Version and install state of an app; a null package name means this app. needLevelLimit is
 * passed to the log line written when the package is not found.
 */
public final class AppInfo {
    private static PackageInfo getPackageInfo(Context context, String packageName, boolean needLevelLimit) {
        // A null name resolves to the calling app, so a caller can ask about its own version
        // without knowing its package name.
        String name = packageName == null ? context.getPackageName() : packageName;
        try {
            return context.getPackageManager().getPackageInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn("hwpaysdk", "package not found: " + name, needLevelLimit);
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName, boolean needLevelLimit, String defValue) {
        PackageInfo info = getPackageInfo(context, packageName, needLevelLimit);
        // Both a missing package and a null versionName fall back to defValue; for example, a
        // missing package with defValue "1.0" returns "1.0".
        return info == null || info.versionName == null ? defValue : info.versionName;
    }

    public static String getVersion(Context context, String packageName, boolean needLevelLimit, String defValue) {
        return getVersionName(context, packageName, needLevelLimit, defValue);
    }

    /**
     * With no default given, a missing package yields null.
     */
    public static String getVersion(Context context, String packageName, boolean needLevelLimit) {
        return getVersionName(context, packageName, needLevelLimit, null);
    }

    public static String getAppVersion(Context context, String packageName, boolean needLevelLimit, String defValue) {
        return getVersionName(context, packageName, needLevelLimit, defValue);
    }

    public static String getClientInfo(Context context, String packageName, boolean needLevelLimit, String defValue) {
        return getVersionName(context, packageName, needLevelLimit, defValue);
    }

    public static String getAppInfo(Context context, String packageName, boolean needLevelLimit, String defValue) {
        return getVersionName(context, packageName, needLevelLimit, defValue);
    }

    /**
     * -1 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName, boolean needLevelLimit) {
        PackageInfo info = getPackageInfo(context, packageName, needLevelLimit);
        return info == null ? -1 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Passes false as needLevelLimit for the log line written when the package is absent.
        return getPackageInfo(context, packageName, false) != null;
    }
}
