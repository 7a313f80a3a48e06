/*
 * Static lookups on the TelephonyManager and package manager of the application context held by
 * ContextHolder. Each one turns a missing value into a fixed default instead of null.
 */
package com.calmeto.huawei.plugin.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.pay.context.ContextHolder;

/** SIM card and identity of the device. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /**
     * Fetched again on every call from ContextHolder's appContext, which must already be set.
     */
    private static TelephonyManager telephony() {
        return (TelephonyManager) ContextHolder.getInstance().appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM's operator code (MCC+MNC), "UNKNOWN" without one. */
    public static String getSimOperator() {
        String operator = telephony().getSimOperator();
        return TextUtils.isEmpty(operator) ? "UNKNOWN" : operator;
    }

    /** Device id, IMSI: "" where the device does not tell them. */
    public static String getDeviceId() {
        try {
            // Reading the device id needs the phone-state permission. Without it, the
            // SecurityException becomes an empty string instead of a crash.
            String id = telephony().getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        Context context = ContextHolder.getInstance().appContext;
        try {
            // Any failure of the lookup gives 0, which callers cannot tell apart from a real
            // version code of 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean hasSimCard() {
        // Only the ready state counts, so an absent, locked or still-loading SIM all give false.
        return telephony().getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
