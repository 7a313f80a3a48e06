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
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    /** Phone-number registration is offered in China (calling code 0086) only. */
    public static boolean isPhoneRegisterSupported(Context context) {
        return "CN".equals(getCountryCode(context));
    }
}
