/*
 * Works out the phone's country as an upper-case ISO 3166 code, taken from the SIM first and the
 * locale second, and derives from it whether phone registration is offered and which calling code
 * to pre-fill. getCountryInfoList pairs two string-array resources by index into SMSCountryInfo
 * objects for the country picker.
 */
package com.huawei.hwid.core.sms;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The country the phone is in: its SIM's country, else the locale's (ISO 3166, upper case).
 */
public final class CountryUtils {
    private CountryUtils() {
    }

    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        // No SIM or no telephony service leaves the country empty, so the locale's country is used
        // instead; upper-casing with Locale.US turns "us" into "US" in every device language.
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    /** Phone-number registration is offered in China (calling code 0086) only. */
    public static boolean isPhoneRegisterSupported(Context context) {
        return "CN".equals(getCountryCode(context));
    }

    /** The countries of the CS_country / CS_national_code arrays, in their order. */
    public static java.util.ArrayList<com.huawei.hwid.core.datatype.SMSCountryInfo> getCountryInfoList(Context context) {
        String[] names = context.getResources().getStringArray(ResourceUtils.getArrayId(context, "CS_country"));
        String[] codes = context.getResources().getStringArray(ResourceUtils.getArrayId(context, "CS_national_code"));
        java.util.ArrayList<com.huawei.hwid.core.datatype.SMSCountryInfo> list = new java.util.ArrayList<>();
        // Entries are paired by position; if one array is longer, its extra entries are dropped.
        for (int i = 0; i < Math.min(names.length, codes.length); i++) {
            list.add(new com.huawei.hwid.core.datatype.SMSCountryInfo(names[i], codes[i]));
        }
        return list;
    }

    /** The calling code of the country the phone is in ("" when unknown). */
    public static String getIpCountryCallingCode(Context context) {
        return AccountUtils.getCountryCallingCode(getCountryCode(context));
    }
}
