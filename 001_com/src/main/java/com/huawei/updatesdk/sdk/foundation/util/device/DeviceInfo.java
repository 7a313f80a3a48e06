/*
 * Reads the app's version data from PackageManager, and device, SIM and locale data from
 * TelephonyManager, Build and Locale. Lookups that fail yield fixed defaults, null or empty values
 * instead of exceptions. Telephony reads that hit a SecurityException also call
 * sendSelfUpgradeBroadcast. getImei tries the SimCardManager id on multi-card devices, then the
 * TelephonyManager id, then a zero default, and adds the multi-user id. getMcc and getMnc both
 * slice the string from getOperatorCode.
 */
package com.huawei.updatesdk.sdk.foundation.util.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.foundation.utils.StringUtil;
import com.huawei.updatesdk.sdk.foundation.util.device.sim.SimCardManager;

import java.util.Locale;

public final class DeviceInfo {
    private static boolean initialized = false;

    /**
     * Returns 1 when the package is not found. The StringBuilder round trip parses the same
     * integer back out of its decimal text.
     */
    public static int getVersionCode(Context ctx) {
        int ret = 1;
        try {
            ret = Integer.valueOf(new StringBuilder().append("").append(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 16).versionCode).toString()).intValue();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }

    private static String getVersionName(Context ctx) {
        String ver = null;
        try {
            // Appending a null versionName to a StringBuilder produces the text null, so only a
            // missing package gives a null reference.
            ver = new StringBuilder().append("").append(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 16).versionName).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ver;
    }

    // Cuts the version name before its third dot
    public static String getShortVersionName(Context ctx) {
        int i = 0;
        String ver = getVersionName(ctx);
        if (ver != null) {
            int cnt = 0;
            for (i = 0; i < ver.length(); i++) {
                if (cnt >= 3) {
                    break;
                } else if (ver.charAt(i) == '.') {
                    cnt++;
                }
            }
            if (3 == cnt) {
                ver = ver.substring(0, i - 1);
            }
        }
        return ver;
    }

    public static String getImei(Context context) {
        String imei = "";
        if (SimCardManager.isMultiCard()) {
            Log.d("TelphoneInformationManager", "multicard device");
            // An empty id from the multi-card lookup falls through to the TelephonyManager id.
            imei = SimCardManager.getInstance().getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                AppLogger.d("TelphoneInformationManager", "mutiCard.getDeviceId failed,getsystemdeviceid again");
                imei = getDeviceId(context);
            }
        } else {
            imei = getDeviceId(context);
        }
        // An id that is null, empty or only whitespace gets the zero default, which also covers
        // the empty string getDeviceId returns after a failure.
        if (imei == null || imei.trim().length() == 0) {
            imei = "000000000000000";
            AppLogger.d("TelphoneInformationManager", "getTelephoneIMEIFromSys failed,set default value ");
        }
        // A non-zero id is appended as a suffix
        int multiID = SystemInfoUtil.getMultiUserId();
        // With multi-user id 10, the result is the id followed by _10.
        if (multiID != 0) {
            return imei + "_" + multiID;
        }
        return imei;
    }

    /**
     * With operator 46001, the MCC is 460. The default stands when the operator is unknown or
     * shorter than three characters.
     */
    public static String getMcc(Context ctx) {
        String mcc = "460";
        String operator = getOperatorCode(ctx);
        if (!(operator == null || operator.length() < 3)) {
            mcc = operator.substring(0, 3);
        }
        return mcc;
    }

    /**
     * Always takes exactly two characters, so 46001 gives 01 and 310260 gives 26. Operators
     * shorter than five characters give the default.
     */
    public static String getMnc(Context ctx) {
        String mnc = "00";
        String operator = getOperatorCode(ctx);
        if (!(operator == null || operator.length() < 5)) {
            mnc = operator.substring(3, 5);
        }
        return mnc;
    }

    private static String getOperatorCode(Context ctx) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // State 5 is TelephonyManager.SIM_STATE_READY, so any other SIM state returns null. A
            // blank operator code falls back to the subscriber id, whose leading digits getMcc and
            // getMnc then slice.
            if (telephonyManager.getSimState() == 5) {
                String tmp = telephonyManager.getSimOperator();
                if (StringUtil.isBlank(tmp)) {
                    return telephonyManager.getSubscriberId();
                }
                return tmp;
            }
        } catch (SecurityException e) {
            sendSelfUpgradeBroadcast(ctx);
        }
        return null;
    }

    public static String getSubscriberId(Context ctx) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the subscriber id only when the SIM is ready. Otherwise, or after a
            // SecurityException, it returns null.
            if (telephonyManager.getSimState() == 5) {
                return telephonyManager.getSubscriberId();
            }
        } catch (SecurityException e) {
            sendSelfUpgradeBroadcast(ctx);
        }
        return null;
    }

    @Deprecated
    public static String getLanguage2() {
        String language = Locale.getDefault().getLanguage();
        // zh maps to cn, and every other language maps to en.
        if (!language.equals("zh")) {
            return language.equals("en") ? "en" : "en";
        } else {
            return "cn";
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE.trim();
    }

    private static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Whatever TelephonyManager returns is passed through, including null. getImei handles
            // that case.
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (SecurityException ex) {
            AppLogger.e("TelphoneInformationManager", "getDeviceID failed,SecurityException:" + ex.toString());
            sendSelfUpgradeBroadcast(context);
        }
        return "";
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process with it get
     * the intent. The action starts with the package name, so each host app has its own action.
     */
    private static void sendSelfUpgradeBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.SELF_UPGRADE");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        if (broadcastManager != null) {
            broadcastManager.sendBroadcast(intent);
        }
    }
}
