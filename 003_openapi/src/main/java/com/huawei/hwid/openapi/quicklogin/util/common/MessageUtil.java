/*
 * Shortens texts before logging: a URL keeps only the part before its query, and any other text
 * has its long digit runs masked.
 */
package com.huawei.hwid.openapi.quicklogin.util.common;

/**
 * Makes texts safe to log: URLs lose their query, other texts their digit runs.
 */
public final class MessageUtil {
    private MessageUtil() {
    }

    public static String maskUrl(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        // For example, "path?a=1&b=2" becomes "path?***", while a URL without '?' is returned
        // unchanged.
        return query < 0 ? url : url.substring(0, query) + "?***";
    }

    public static String sanitize(String text) {
        // Each run of four or more digits becomes exactly "****", so "code 123456 at 12" becomes
        // "code **** at 12".
        return text == null ? null : text.replaceAll("\\d{4,}", "****");
    }
}
