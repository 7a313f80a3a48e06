/*
 * Stand-in for android.net.http.AndroidHttpClient, which later Android versions dropped: the
 * platform's Apache DefaultHttpClient with the given user agent, shut down by close().
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {
    private AndroidHttpClient() {
    }

    /**
     * Sets just the user agent; the platform class also sets timeouts and disables redirects.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }

    public void close() {
        getConnectionManager().shutdown();
    }
}
