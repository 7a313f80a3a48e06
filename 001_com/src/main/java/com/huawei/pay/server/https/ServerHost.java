/*
 * Used to redirect requests. rewrite reads the property on every call, so setting or clearing it
 * takes effect for the next URL without a restart.
 */
package com.huawei.pay.server.https;

/**
 * Points the server hosts named in the code at another server: when the system property
 * "hwpay.server" holds a base URL such as "http://127.0.0.1:8080", the scheme, host and port of a
 * request URL are replaced by it and the path and query are kept. Without the property every URL
 * is returned unchanged.
 */
public final class ServerHost {
    private ServerHost() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty("hwpay.server");
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = hostStart + 3;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        // A trailing slash on the base is dropped so that it joins the kept path without a double
        // slash.
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url.substring(pathStart);
    }
}
