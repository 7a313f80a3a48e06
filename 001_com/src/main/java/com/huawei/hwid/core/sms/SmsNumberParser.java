/*
 * Pulls a verification code out of SMS text. The text must contain a marker chosen by the device
 * language, either the Chinese phrase or "HWID". When it does, the first run of consecutive digits
 * is returned. Text without the marker, or null or empty text, gives null, so callers must tell
 * null apart from an empty string.
 */
package com.huawei.hwid.core.sms;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class SmsNumberParser {

    /**
     * For "HWID code 4821, valid 5 min" the loop collects 4, 8, 2 and 1, then stops at the comma
     * because a digit was already seen, giving "4821". When the marker is present but there are no
     * digits, the result is an empty string.
     */
    static String extractDigits(String data, Context mContext) {

        boolean result = false;
        String appendStr = "";
        String smsVerifyCodeOfReg = "";

        String language = AccountUtils.getLanguage(mContext);
        // Only a language equal to the lower-cased Chinese code selects the Chinese marker, and
        // every other language uses "HWID".
        if (language.equals(Locale.CHINA.getLanguage().toLowerCase(Locale.getDefault()))) {
            appendStr = "华为帐号";
        } else {
            appendStr = "HWID";
        }

        if (TextUtils.isEmpty(data) || !data.contains(appendStr)) {
            return null;
        } else {

            // Collect the first run of digits in the message
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < data.length(); i++) {
                char c = data.charAt(i);
                if (c >= '0' && c <= '9') {
                    stringBuilder.append(c);
                    result = true;
                } else if (result) {
                    break;
                }
            }
            smsVerifyCodeOfReg = stringBuilder.toString();
        }
        return smsVerifyCodeOfReg;
    }

}
