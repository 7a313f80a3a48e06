/*
 * Static helpers for the HTTP layer: host resolution, blank checks, timestamps and fire-and-forget
 * sending of report lines.
 */
package com.huawei.updatesdk.sdk.service.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class HttpUtils {
    public static InetAddress[] resolveAllAddresses(String host) {
        try {
            return InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
            // Failure is signalled by null, not by an empty array.
            return null;
        }
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().equals("");
    }

    protected static void sendLogAsync(String record) {
        // Each record gets its own new thread, so the caller never waits on reporting.
        new Thread(new ReportTask(record)).start();
    }

    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
