/*
 * Reads device identifiers for quick login: the SIM operator code of a given slot and the
 * ANDROID_ID, with "" returned in place of null.
 */
package com.huawei.hwid.openapi.quicklogin.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    /** MCC+MNC of the SIM in slot simIndex (the default SIM when that slot is empty); "" when unknown. */
    public static String getPlmn(Context context, int simIndex) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String plmn = null;
        try {
            // For example, with slot 1 empty the lookup returns null and the operator of the
            // default SIM is used instead.
            SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(simIndex);
            plmn = info != null ? tm.createForSubscriptionId(info.getSubscriptionId()).getSimOperator() : tm.getSimOperator();
        } catch (SecurityException e) {
            plmn = tm.getSimOperator();
        }
        // The result is "" when the operator is unknown, so callers never receive null.
        return plmn == null ? "" : plmn;
    }

    /** The device's id (its ANDROID_ID), "" when unknown. */
    public static String getDeviceId(Context context) {
        // Settings.Secure ANDROID_ID is the same for every call in a given install.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
