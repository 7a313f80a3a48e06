/*
 * Small string helpers for building requests: a blank check and UTF-8 URL encoding.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * URL-encodes a value (UTF-8) for a form body or a query.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback does not come into play in
            // practice.
            return value;
        }
    }
}
