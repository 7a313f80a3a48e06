/*
 * Sends a request body as an HTTP POST and, on status 200, copies the response body into the
 * caller's stream, returning the status code either way. The url goes through ServerHost.rewrite
 * before a connection is opened, and HTTPS connections get a TlsSocketFactory when one can be
 * built. The connection and state fields are shared by post and close: state 0 means a connection
 * is held and -1 means none, and close both resets state and disconnects.
 */
package com.huawei.pay.server.http;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import com.huawei.pay.server.https.ServerHost;

/**
 * UrlConnectionPoster<br>
 */
public final class UrlConnectionPoster implements PostClient {
    /**
     * connection
     */
    private HttpURLConnection connection = null;

    /**
     * state
     */
    private int state = -1;

    /**
     * copy
     * 
     * @param in
     * @param out
     * @throws IOException
     */
    private static void copy(final InputStream in, final OutputStream out)
            throws IOException
    {
        // Reads in 4096-byte chunks and writes only the count read, so a 10000-byte body goes out
        // as 4096, 4096 and 1808 bytes; neither stream is closed here.
        byte[] buf = new byte[4096];
        int count;
        while ((count = in.read(buf)) != -1)
        {
            out.write(buf, 0, count);
        }
    }

    /**
     * post
     * 
     * @param url
     * @param content
     * @param response
     * @return ret
     * @throws IOException
     */
    @Override
    public int post(String url, InputStream content, OutputStream response)
            throws IOException
    {
        InputStream instream = null;
        OutputStream outstream = null;
        try
        {
            // A connection left open by an earlier call is disconnected, and a new one is
            // opened for url.
            if (state == 0)
            {
                close();
            }
            if (state != 0)
            {
                URL u = new URL(ServerHost.rewrite(url));
                connection = (HttpURLConnection) u.openConnection();
                if (connection instanceof HttpsURLConnection)
                {
                    TlsSocketFactory tlsSocketFactory = TlsSocketFactory.create();
                    // create returns null if the TLS context cannot be set up, and the connection
                    // then keeps its default socket factory.
                    if (tlsSocketFactory != null)
                    {
                        ((HttpsURLConnection) connection)
                                .setSSLSocketFactory(tlsSocketFactory);
                    }
                }
                connection.setConnectTimeout(20000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                state = 0;
            }
            connection.setRequestMethod("POST");
            // Opening the output stream connects, so the method and flags above must already be
            // set.
            outstream = connection.getOutputStream();
            copy(content, outstream);
            outstream.flush();
            // Any status other than 200, other 2xx codes included, is returned without writing to
            // response.
            int ret = connection.getResponseCode();
            if (ret == 200)
            {
                instream = connection.getInputStream();
                BufferedInputStream in = new BufferedInputStream(instream, 4096);
                copy(in, response);
                response.flush();
            }
            return ret;
        }
        finally
        {
            // Only the streams are closed here; the connection stays open until close() or the next post.
            IoUtils.closeQuietly(instream);
            IoUtils.closeQuietly(outstream);
        }
    }

    /**
     * close
     */
    @Override
    public void close()
    {
        state = -1;
        if (connection != null)
        {
            connection.disconnect();
        }
    }
}
