/*
 * Picks the identifier the account server sees: the IMEI when the telephony service returns one,
 * otherwise the Android id. The type is then found by comparing the chosen id with the Android id.
 */
package com.huawei.hwid.core.sms;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The device id the account server knows the device by, and its type: "0" an IMEI, "6" the
 * Android id of a device without a readable IMEI.
 */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static String getDeviceId(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            imei = null;
        }
        // A missing permission and an empty IMEI both fall back to the Android id.
        return TextUtils.isEmpty(imei) ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : imei;
    }

    public static String getDeviceType(Context context, String deviceId) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Type "6" only when the id equals the Android id; a null id or an IMEI gives "0".
        return deviceId != null && deviceId.equals(androidId) ? "6" : "0";
    }

    public static String getDeviceType(Context context) {
        return getDeviceType(context, getDeviceId(context));
    }

    public static String getTerminalType() {
        return Build.MODEL;
    }
}
