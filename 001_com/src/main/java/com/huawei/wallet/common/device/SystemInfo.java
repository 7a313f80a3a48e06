/*
 * Reads device values for outgoing requests straight from the platform: the build model, the
 * telephony device id, the SIM operator's country prefix and the secure Android id. Each getter
 * turns a null or missing answer into an empty string, so callers can join the results without
 * null checks. None of them keeps state, so they may be called in any order.
 */
package com.huawei.wallet.common.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.huawei.wallet.common.log.Logger;

/**
 * Device values sent with requests. Each gives "" when the device does not tell it.
 */
public final class SystemInfo {
    /**
     * The context is not used; the model comes from Build alone.
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            Logger.warn("hwpaysdk", "getDeviceId: no permission", false);
            return "";
        }
    }

    /**
     * The first three digits of the SIM operator code.
     */
    public static String getMcc(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // For example, an operator code "31026" gives "310"; a code shorter than three characters,
        // or none, gives "".
        return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
    }

    public static String getSystemId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
