/*
 * Opens an HttpURLConnection for a URL after it passes through ServerHost.rewrite.
 */
package com.huawei.cloudplus.common.server;

import com.huawei.cloudplus.common.util.Util;
import com.huawei.pay.server.https.ServerHost;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionAdaptor {

    /**
     * Get the HTTP connection
     *
     * @return HttpURLConnection
     */
    public static HttpURLConnection getHttpconnection(final String url) {
        HttpURLConnection httpconnection = null;
        try {
            // openConnection only creates the connection object; nothing goes over the network
            // until the caller connects or does I/O.
            URL url_url = new URL(ServerHost.rewrite(url));
            httpconnection = (HttpURLConnection) url_url.openConnection();
        } catch (Exception e) {
            // Any failure, such as a malformed rewritten URL, is logged and turned into a null
            // return, so callers must check for null.
            Util.logDetaile("Unable to openConnection on URL:", "" + e.getMessage());
            httpconnection = null;
        }


        return httpconnection;
    }

}
