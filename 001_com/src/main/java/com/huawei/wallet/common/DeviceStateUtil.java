/*
 * Wraps android.os.SystemProperties reads; getSecurityMode reads the property again on every call
 * and falls back to "" rather than null.
 */
package com.huawei.wallet.common;

import android.os.SystemProperties;

/**
 * Device state read from the system properties.
 */
public final class DeviceStateUtil {
    private DeviceStateUtil() {
    }

    /**
     * The security mode the system reports ("ro.secure"), "" where it is not set.
     */
    public static String getSecurityMode() {
        return SystemProperties.get("ro.secure", "");
    }
}
