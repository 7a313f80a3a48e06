/*
 * Supplies a fixed market package name and a user-agent string built from the host app's version
 * name. The string is cached in a static field after the first successful build.
 */
package com.huawei.updatesdk.support.info;

import android.content.pm.PackageInfo;

import com.huawei.updatesdk.UpdateController;
import com.huawei.updatesdk.sdk.foundation.utils.StringUtil;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

public class AppInfo {
    private static final String TAG = AppInfo.class.getSimpleName();
    protected static String userAgent = null;

    public static String getPackageName() {
        return "com.huawei.appmarket";
    }

    /**
     * Builds "HiSpace_&lt;versionName&gt;_&lt;channel&gt;" once and caches it.
     */
    public static String getUserAgent() {
        // Only a successful build fills the cache, so after a failure the next call tries again.
        if (userAgent != null) {
            return userAgent;
        }
        try {
            String channelId;
            PackageInfo pi = UpdateController.getInstance().mContext.getPackageManager().getPackageInfo(UpdateController.getInstance().mContext.getPackageName(), 0);
            String version = "HiSpace_";
            // When package info is null the prefix stays "HiSpace_" with no version appended; with
            // version name "2.1" it becomes "HiSpace_2.1".
            if (pi != null) {
                version = version + pi.versionName;
            }
            if (StringUtil.isEmpty("")) {
                channelId = "other";
            } else {
                channelId = "";
            }
            userAgent = version + "_" + channelId;
            return userAgent;
        } catch (Exception e) {
            // Any failure, such as a missing context or package, is logged and returns null
            // without caching.
            AppLogger.e(TAG, "getUserAgent() " + e.toString());
            return null;
        }
    }
}
