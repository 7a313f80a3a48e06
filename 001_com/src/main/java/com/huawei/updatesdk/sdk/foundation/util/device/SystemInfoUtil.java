/*
 * Static lookups that read Build, a system property, the file system, UserManager and the process
 * uid.
 */
package com.huawei.updatesdk.sdk.foundation.util.device;

import android.os.Build;
import android.os.Process;
import android.os.UserManager;

import java.io.File;

/**
 * Build and system facts sent with the store session request.
 */
public final class SystemInfoUtil {
    private SystemInfoUtil() {
    }

    public static String getBuildId() {
        return Build.DISPLAY;
    }

    public static String getEmuiVersion() {
        try {
            // android.os.SystemProperties is hidden, so it is called by reflection; any failure,
            // or a missing property, gives "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, "ro.build.version.emui", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static boolean isRooted() {
        // Only these two su paths are checked.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public static int getMultiUserState() {
        return UserManager.supportsMultipleUsers() ? 1 : 0;
    }

    public static int getMultiUserId() {
        // Integer division of the uid, for example 1010123 / 100000 = 10.
        return Process.myUid() / 100000;
    }
}
