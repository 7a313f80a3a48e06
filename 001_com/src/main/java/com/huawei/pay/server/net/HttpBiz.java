/*
 * Sends one prepared HTTP request and returns the response body as a string. sendRequest passes
 * the request URL through ServerHost.rewrite, appends an app_version query parameter built from
 * the context's package and version name, gets a client for that URL from HttpClientUtil, applies
 * the timeout to connecting and reading, and executes against a host taken from the same URL. A
 * status other than 200 becomes an exception, with a 503 that carries Retry-After turned into
 * RetryAfterException. The request is aborted in a finally block on every exit.
 */
package com.huawei.pay.server.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.https.HttpClientUtil;
import com.huawei.pay.server.https.HttpsClientException;
import com.huawei.pay.server.https.ServerHost;
import com.huawei.wallet.common.AppInfo;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

/**
 * Adds a shared blocking HTTP helper to ServerBiz subclasses; execute stays abstract.
 */
public abstract class HttpBiz extends ServerBiz {
    public static String sendRequest(HttpRequestBase req, int timeoutMillis, Context context) throws IOException {
        String url;
        String versionTag;
        DefaultHttpClient cli;
        String body;
        try {
            url = ServerHost.rewrite(req.getURI().toString());
            // Without a context the tag stays empty, so the URL still gets an app_version
            // parameter, only with no value.
            versionTag = "";
            if (context != null) {
                Context appContext = context.getApplicationContext();
                // The prefix is wallet when the application package is com.huawei.wallet and pay
                // otherwise, followed directly by the version name with no separator.
                versionTag = ("com.huawei.wallet".equals(appContext.getPackageName()) ? "wallet" : "pay")
                        + AppInfo.getVersionName(appContext, appContext.getPackageName(), false, "");
            }
            // Picks the separator so the parameter joins any existing query: a URL ending in /pay
            // becomes /pay?app_version=..., while /pay?id=1 becomes /pay?id=1&app_version=...
            if (!url.contains("?")) {
                url = url + "?app_version=" + versionTag;
            } else {
                url = url + "&app_version=" + versionTag;
            }
            try {
                // The request must carry the updated URL and the client is chosen for that same
                // URL; both failures are logged and then reported as a bare IOException.
                req.setURI(new URI(url));
                cli = (DefaultHttpClient) HttpClientUtil.getClient(url, context);
            } catch (HttpsClientException e) {
                HwPayLog.log(" HttpsBaseBiz get client fail", 907118050, LogFormatter.format("HttpsBaseBiz.getPost", url), false);
                throw new IOException();
            } catch (URISyntaxException e2) {
                HwPayLog.log(" HttpsBaseBiz uri syntax err", 907118051, LogFormatter.format("HttpsBaseBiz.getPost", url), false);
                throw new IOException();
            }
            // The same value bounds the connection setup and each socket read, so a slow read can
            // wait the full timeout again after connecting.
            req.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutMillis);
            req.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutMillis);
            HttpHost httpHost;
            try {
                httpHost = HttpClientUtil.toHttpHost(url);
            } catch (HttpsClientException e3) {
                HwPayLog.log(" HttpsBaseBiz get httphost", 907118052, LogFormatter.format("HttpsBaseBiz.getPost", url), false);
                throw new IOException();
            }
            HttpResponse httpResponse = cli.execute(httpHost, req);
            int sc = httpResponse.getStatusLine().getStatusCode();
            if (200 != sc) {
                // A 503 with Retry-After throws the unchecked RetryAfterException holding the
                // header text, which passes through callers that only catch IOException; a 503
                // without it is a plain IOException.
                if (503 == sc) {
                    if (httpResponse.containsHeader("Retry-After")) {
                        String retryAfter = httpResponse.getFirstHeader("Retry-After").getValue();
                        HwPayLog.logInfo("Service overload. retryAfter : " + retryAfter);
                        throw new RetryAfterException(retryAfter);
                    }
                    HwPayLog.log("Service Unavailable. statusCode :" + sc, 907118057, LogFormatter.format("HttpsBaseBiz.getPost", "url:" + url + " sc:" + sc), false);
                    throw new IOException();
                }
                JSONObject obj = new JSONObject();
                try {
                    obj.put("returnCode", String.valueOf(sc));
                } catch (JSONException e4) {
                    HwPayLog.logError("json error.");
                }
                HwPayLog.log("Service Unavailable. statusCode :" + sc, 907118057, LogFormatter.format("HttpsBaseBiz.getPost", "url:" + url + " sc:" + sc), false);
                throw new IOException();
            }
            // The entity is read fully into a string before consumeContent releases it; an empty
            // body is logged but still returned.
            body = EntityUtils.toString(httpResponse.getEntity());
            httpResponse.getEntity().consumeContent();
            if (TextUtils.isEmpty(body)) {
                HwPayLog.log(" HttpsBaseBiz get httphost", 907118056, LogFormatter.format("HttpsBaseBiz.getPost", url), false);
            }
        } finally {
            // Runs on every exit, success included, so the request is aborted each time once the
            // body has been read or an error thrown.
            if (req != null) {
                req.abort();
                Logger.d("hwpaysdk", "reset value of request = null", false);
            }
        }
        return body;
    }

    /**
     * Overload with a 15000 ms timeout for both connecting and reading.
     */
    public static String sendRequest(HttpRequestBase req, Context context) throws IOException {
        return sendRequest(req, 15000, context);
    }
}
