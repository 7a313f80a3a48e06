/*
 * Produces log text in which all but the tail of each value is replaced by asterisks, for single
 * strings, XML text, bundles and intents. Every variant goes through mask, and a null input gives
 * the text "null".
 */
package com.huawei.hwid.core.encrypt;

import android.content.Intent;
import android.os.Bundle;

/**
 * Text for the log that hides personal data: values are masked, all but their last characters.
 */
public final class EncryptUtil {
    private EncryptUtil() {
    }

    public static String mask(String value) {
        if (value == null) {
            return "null";
        }
        // Keeps a quarter of the length, at most 2 characters. "13812345678" (11 chars) keeps 2
        // and gives "*********78". Below 4 chars nothing is kept, so "abc" becomes "***".
        int keep = Math.min(2, value.length() / 4);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length() - keep; i++) {
            sb.append('*');
        }
        return sb.append(value.substring(value.length() - keep)).toString();
    }

    public static String toLogString(String value) {
        return mask(value);
    }

    /**
     * With xml set, only the element contents of an XML text are masked.
     */
    public static String toLogString(String value, boolean xml) {
        if (!xml || value == null) {
            return mask(value);
        }
        StringBuilder sb = new StringBuilder();
        // Limit -1 keeps empty parts. "<a>123</a>" splits into "<a", "123</a" and "", and only
        // text before a '<' at an index above 0 is masked, which gives "<a>***</a>".
        for (String part : value.split(">", -1)) {
            int end = part.indexOf('<');
            sb.append(end > 0 ? mask(part.substring(0, end)) + part.substring(end) : part).append('>');
        }
        return sb.substring(0, sb.length() - 1);
    }

    public static String toLogString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // Keys stay readable, and a null value masks the text "null" to "***l".
            sb.append(key).append('=').append(mask(String.valueOf(bundle.get(key)))).append(' ');
        }
        return sb.append('}').toString();
    }

    public static String dumpIntent(Intent intent) {
        return intent == null ? "null" : intent.getAction() + " " + toLogString(intent.getExtras());
    }
}
