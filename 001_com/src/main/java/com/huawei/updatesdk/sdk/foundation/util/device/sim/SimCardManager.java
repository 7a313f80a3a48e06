/*
 * Reaches TelephonyManager through UpdateController's context, so before that controller's init
 * every query gives false or null.
 */
package com.huawei.updatesdk.sdk.foundation.util.device.sim;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.updatesdk.UpdateController;

/**
 * Device facts of a phone with more than one SIM slot.
 */
public final class SimCardManager {
    private static final SimCardManager INSTANCE = new SimCardManager();

    public static SimCardManager getInstance() {
        return INSTANCE;
    }

    private static TelephonyManager telephony() {
        Context context = UpdateController.getInstance().mContext;
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isMultiCard() {
        TelephonyManager tm = telephony();
        // More than one phone slot counts as multi-card; a missing manager gives false.
        return tm != null && tm.getPhoneCount() > 1;
    }

    public final String getDeviceId() {
        try {
            TelephonyManager tm = telephony();
            // IMEI of slot 0; a missing context, or the SecurityException thrown without the
            // phone-state permission, gives null.
            return tm == null ? null : tm.getImei(0);
        } catch (SecurityException e) {
            return null;
        }
    }
}
