/*
 * Collects device facts once into a static string map and serves them through getters. init reads
 * the IMEI, the IMSI with its country and network codes, the language, display density and
 * resolution, the network type and the channel number. The getters only read the map, so init must
 * run before any of them and again after clear. clear empties and discards the map.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.util.HashMap;

public class DeviceInfo {
    private static HashMap<String, String> deviceInfoMap = null;

    public static void clear() {
        if (deviceInfoMap != null) {
            deviceInfoMap.clear();
            deviceInfoMap = null;
        }
    }

    public static void init(Context context) {
        deviceInfoMap = new HashMap<String, String>();
        String key = "";
        String value = "";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // IMEI/IMSI
        key = "IMEI";
        // A null device id is replaced by a fixed default, so IMEI is always present in the map.
        value = telephonyManager.getDeviceId();
        if (value == null) {
            value = "000000000000000";
        }
        deviceInfoMap.put(key, value);
        key = "IMSI";
        value = telephonyManager.getSubscriberId();
        // MCC and MNC are stored only when the IMSI has at least five characters: MCC is the first
        // three and MNC the next two, so "12345678" gives MCC "123" and MNC "45".
        if (value != null && value.length() >= 5) {
            deviceInfoMap.put(key, value);
            deviceInfoMap.put("MCC", value.substring(0, 3));
            deviceInfoMap.put("MNC", value.substring(3, 5));
        }
        // Lang
        key = "Lang";
        value = context.getResources().getConfiguration().locale.getLanguage();
        // Chinese is reported as "cn" instead of the locale code "zh".
        if ("zh".equals(value)) {
            value = "cn";
        }
        deviceInfoMap.put(key, value);
        // dpi resolution
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        key = "DPI";
        value = String.valueOf(dm.densityDpi);
        deviceInfoMap.put(key, value);
        key = "RESOLUTION";
        value = String.valueOf(dm.widthPixels);
        // Stored as width, underscore, height, e.g. "1080_1920".
        value = value + "_" + String.valueOf(dm.heightPixels);
        deviceInfoMap.put(key, value);

        key = "net";
        DebugConfig.d(DeviceInfo.class.getSimpleName(), "initNetworkType");
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // The net key is set only while a network is connected; its value is the cached code from
        // NetworkUtils.getNetworkType.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            value = String.valueOf(NetworkUtils.getNetworkType(context));
            deviceInfoMap.put(key, value);
            DebugConfig.d(DeviceInfo.class.getSimpleName(), "netType:" + value);
        }
        // cno is always stored as an empty string.
        value = "";
        key = "cno";
        deviceInfoMap.put(key, value);
    }

    public static String getImei() {
        String key = "IMEI";
        String value = deviceInfoMap.get(key);
        // An empty or missing entry falls back to the same default that init uses.
        if (TextUtils.isEmpty(value)) {
            value = "000000000000000";
        }
        return value;
    }

    public static String getDpi() {
        String key = "DPI";
        String value = deviceInfoMap.get(key);
        return value;
    }

    public static String getResolution() {
        String key = "RESOLUTION";
        String value = deviceInfoMap.get(key);
        return value;
    }

    public static String getChannelNo() {
        String key = "cno";
        String value = deviceInfoMap.get(key);
        return value;
    }

}
