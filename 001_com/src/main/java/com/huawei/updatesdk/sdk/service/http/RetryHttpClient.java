/*
 * Resolves the host of each GET request to its addresses and tries them one at a time, keeping the
 * original name in the Host header. Each attempt fills a per-thread RequestLog. Failures,
 * non-success statuses and finished downloads are reported as pipe-separated lines on background
 * threads. Callers run execute, read the body, then call finishRequest on the same thread. Non-GET
 * requests, and requests made while the rate limiter is over its limit, skip all of this.
 */
package com.huawei.updatesdk.sdk.service.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.protocol.HttpContext;

public final class RetryHttpClient {
    public GeneratePicTask httpClient;
    private Context context;
    /**
     * The same holder is handed to the wrapped client, so it sees these records too. Because the
     * holder is thread-local, execute and finishRequest must run on the same thread to share a
     * record.
     */
    private ThreadLocal<RequestLog> recordHolder = new ThreadLocal<>();

    public RetryHttpClient(String userAgent, Context applicationContext) {
        this.httpClient = GeneratePicTask.create(userAgent, this.recordHolder);
        this.context = applicationContext;
    }

    // Replaces the host of the URI with the given address; IPv6 addresses leave the URI unchanged.
    private static URI rewriteUriHost(URI uri, String host) {
        try {
            // A URISyntaxException also falls back to the unchanged URI; otherwise the scheme,
            // port, raw path, query and fragment carry over and only the host changes.
            if (!InetAddressUtils.isIPv6Address(host)) {
                return URIUtils.createURI(uri.getScheme(), host, uri.getPort(), uri.getRawPath(), uri.getRawQuery(), uri.getRawFragment());
            }
        } catch (URISyntaxException e) {
        }
        return uri;
    }

    /**
     * Sends one eventType 3 report per resolved address, each differing only in ip and timestamp,
     * so three addresses give three lines. If resolution fails, one report with an empty ip is
     * sent; a null URI sends nothing.
     */
    public static void reportFailure(int resultCode, String errMessage, URI uri) {
        if (uri != null) {
            RequestLog requestRecord = new RequestLog();
            requestRecord.timestamp = HttpUtils.currentTimestamp();
            requestRecord.host = uri.getHost();
            requestRecord.resultCode = resultCode;
            requestRecord.statusMessage = errMessage;
            requestRecord.eventType = 3;
            requestRecord.path = uri.getPath();
            InetAddress[] addresses = HttpUtils.resolveAllAddresses(uri.getHost());
            if (addresses == null) {
                requestRecord.timestamp = HttpUtils.currentTimestamp();
                HttpUtils.sendLogAsync(requestRecord.toString());
                return;
            }
            for (int i = 0; i < addresses.length; i++) {
                requestRecord.ip = addresses[i].getHostAddress();
                requestRecord.timestamp = HttpUtils.currentTimestamp();
                HttpUtils.sendLogAsync(requestRecord.toString());
            }
        }
    }

    /**
     * Shuts the connection manager down only while connection is set and then clears it, so a
     * second close does nothing.
     */
    public final void close() {
        if (this.httpClient != null) {
            GeneratePicTask ph = this.httpClient;
            if (ph.connection != null) {
                ph.getConnectionManager().shutdown();
                ph.connection = null;
            }
        }
    }

    // GET requests are tried against each resolved address of the host in turn; only the last failure is thrown.
    public final HttpResponse execute(HttpUriRequest request) throws IOException {
        if (!"GET".equals(request.getMethod())) {
            return this.httpClient.execute(request, (HttpContext) null);
        }
        // Over the limit, the request goes out by hostname with no address rewriting and no
        // record.
        if (RequestRateLimiter.isOverLimit()) {
            return this.httpClient.execute(request, (HttpContext) null);
        }
        RequestLog requestRecord = new RequestLog();
        this.recordHolder.set(requestRecord);
        URI uri = request.getURI();
        requestRecord.host = uri.getHost();
        String networkType = "UNKNOWN";
        // With no context, no active network or a disconnected one, the type stays UNKNOWN. Type 0
        // (mobile) uses the network's extra info when it is not blank, and type 1 (Wi-Fi) reports
        // WIFI.
        if (this.context != null) {
            ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                networkType = "UNKNOWN";
            } else {
                String typeName = networkInfo.getExtraInfo();
                switch (networkInfo.getType()) {
                    case 0:
                        if (!HttpUtils.isBlank(typeName)) {
                            networkType = typeName;
                            break;
                        }
                        networkType = "UNKNOWN";
                        break;
                    case 1:
                        networkType = "WIFI";
                        break;
                    default:
                        networkType = "UNKNOWN";
                        break;
                }
            }
        }
        requestRecord.networkType = networkType;
        requestRecord.path = uri.getPath();
        URI originalUri = request.getURI();
        String host = originalUri.getHost();
        InetAddress[] addresses = HttpUtils.resolveAllAddresses(host);
        // If the host cannot be resolved, a report with resultCode -1 is sent. The request then
        // falls back to one attempt by hostname, whose exceptions propagate as they are.
        if (addresses == null || addresses.length <= 0) {
            requestRecord.resultCode = -1;
            requestRecord.timestamp = HttpUtils.currentTimestamp();
            HttpUtils.sendLogAsync(requestRecord.toString());
            return this.httpClient.execute(request, (HttpContext) null);
        }
        HttpResponse response = null;
        int i = 0;
        while (i < addresses.length) {
            // Only a failure on the final address is rethrown; earlier failures are reported and
            // the loop moves on. For example, if the first of two addresses times out and the
            // second answers, one failure line is sent and the second response is returned.
            boolean isLast = i == addresses.length - 1;
            String hostAddress = addresses[i].getHostAddress();
            requestRecord.host = host;
            requestRecord.ip = hostAddress;
            URI replacedUri = rewriteUriHost(originalUri, hostAddress);
            ((HttpRequestBase) request).setURI(replacedUri);
            try {
                boolean hostIsIpAddress;
                requestRecord.startTime = System.currentTimeMillis();
                // A literal IP host needs no Host header. A name is sent as Host so the server
                // still sees it while the connection goes to the rewritten address.
                if (!(InetAddressUtils.isIPv4Address(host) || InetAddressUtils.isIPv6Address(host))) {
                    hostIsIpAddress = false;
                } else {
                    hostIsIpAddress = true;
                }
                if (!hostIsIpAddress) {
                    request.setHeader("Host", host);
                }
                response = this.httpClient.execute(request, (HttpContext) null);
                RequestLog rr = this.recordHolder.get();
                if (rr != null) {
                    rr.resultCode = response.getStatusLine().getStatusCode();
                    rr.statusMessage = response.getStatusLine().toString();
                    // A 200 or 206 response is not reported yet, and its path is blanked for the
                    // later finishRequest line; any other status is reported at once with its
                    // status line.
                    if (response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 206) {
                        rr.path = "";
                    } else {
                        rr.timestamp = HttpUtils.currentTimestamp();
                        HttpUtils.sendLogAsync(rr.toString());
                    }
                }
                return response;
            } catch (HttpHostConnectException e) {
                requestRecord.resultCode = -1;
                requestRecord.statusMessage = e.getMessage();
                requestRecord.timestamp = HttpUtils.currentTimestamp();
                HttpUtils.sendLogAsync(requestRecord.toString());
                if (!isLast) {
                    i++;
                } else {
                    throw e;
                }
            } catch (ConnectTimeoutException e) {
                requestRecord.resultCode = -1;
                requestRecord.statusMessage = e.getMessage();
                requestRecord.timestamp = HttpUtils.currentTimestamp();
                HttpUtils.sendLogAsync(requestRecord.toString());
                if (!isLast) {
                    i++;
                } else {
                    throw e;
                }
            } catch (ClientProtocolException e) {
                requestRecord.resultCode = -1;
                requestRecord.statusMessage = e.getMessage();
                requestRecord.timestamp = HttpUtils.currentTimestamp();
                HttpUtils.sendLogAsync(requestRecord.toString());
                if (!isLast) {
                    i++;
                } else {
                    throw e;
                }
            } catch (SocketException e) {
                requestRecord.resultCode = -1;
                requestRecord.statusMessage = e.getMessage();
                requestRecord.timestamp = HttpUtils.currentTimestamp();
                HttpUtils.sendLogAsync(requestRecord.toString());
                if (!isLast) {
                    i++;
                } else {
                    throw e;
                }
            } catch (IOException e) {
                requestRecord.resultCode = -1;
                requestRecord.statusMessage = e.getMessage();
                requestRecord.timestamp = HttpUtils.currentTimestamp();
                HttpUtils.sendLogAsync(requestRecord.toString());
                if (!isLast) {
                    i++;
                } else {
                    throw e;
                }
            }
        }
        return response;
    }

    /**
     * Completes this thread's record: resultCode is forced to 200, and elapsedMillis is now minus
     * the last startTime. Size is set only for a positive length, so 0 or -1 keeps the old value.
     * The record is then reported and removed; with no record, nothing happens.
     */
    public final void finishRequest(long contentLength) {
        long now = System.currentTimeMillis();
        RequestLog requestRecord = this.recordHolder.get();
        if (requestRecord != null) {
            long startTime = requestRecord.startTime;
            requestRecord.resultCode = 200;
            requestRecord.statusMessage = "";
            requestRecord.elapsedMillis = String.valueOf(now - startTime);
            if (contentLength > 0) {
                requestRecord.size = String.valueOf(contentLength);
            }
            requestRecord.timestamp = HttpUtils.currentTimestamp();
            HttpUtils.sendLogAsync(requestRecord.toString());
            this.recordHolder.remove();
        }
    }
}
