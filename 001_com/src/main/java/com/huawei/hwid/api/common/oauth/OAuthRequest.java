/*
 * Builds an OAuth authorize URL, wraps it in an HTTP GET and turns the reply into a Bundle that
 * callers can judge. An instance is made either from a ready URL or from client id, redirect URI,
 * scope, extras and an optional SSO ticket that form an implicit-grant query. createRequest sends
 * the URL through ServerHost.rewrite and sets headers, 15-second timeouts and no redirects on the
 * GET. parseResponse stores the status, body and headers, and isResultOk checks that Bundle. The
 * only state is authUrl, which a constructor sets once.
 */
package com.huawei.hwid.api.common.oauth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.opensdk.OutReturn;
import com.huawei.hwid.core.sms.DeviceInfo2;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.pay.server.https.ServerHost;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.util.EntityUtils;

public class OAuthRequest {
    private static String TAG = "HwID_SDK_log[1408]";
    private String authUrl;

    public OAuthRequest(String authUrl) {
        this.authUrl = authUrl;
    }

    /**
     * Changes the given request in place and returns that same object. With redirects turned off,
     * a 3xx reply comes back to parseResponse and is not followed.
     */
    private final HttpUriRequest configureRequest(HttpUriRequest httpUriRequest) {
        httpUriRequest.addHeader("Connection", "Keep-Alive");
        httpUriRequest.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        httpUriRequest.getParams().setIntParameter("http.socket.timeout", 15000);
        httpUriRequest.getParams().setIntParameter("http.connection.timeout", 15000);
        HttpClientParams.setRedirecting(httpUriRequest.getParams(), false);
        return httpUriRequest;
    }

    /**
     * Any decoding exception is logged and null is returned, so retContent can be null even when a
     * status code is present.
     */
    private String readBody(HttpResponse httpResponse) {
        String body = null;
        try {
            body = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString(), e);
        }
        return body;
    }

    public Bundle parseResponse(HttpResponse response) {
        Bundle bundle = new Bundle();
        // A null response yields an empty Bundle with no resCode.
        if (response != null) {
            bundle.putInt("resCode", response.getStatusLine().getStatusCode());
            bundle.putString("retContent", readBody(response));
            // Header names are used as Bundle keys, so when a name repeats, the last value wins.
            // NSP_STATUS is matched case-insensitively but always stored under the fixed key.
            Header[] headers = response.getAllHeaders();
            Bundle headerBundle = new Bundle();
            for (Header header : headers) {
                headerBundle.putString(header.getName(), header.getValue());
                // The server's NSP status, which isResultOk and the callers read from the bundle.
                if ("NSP_STATUS".equalsIgnoreCase(header.getName())) {
                    bundle.putString("NSP_STATUS", header.getValue());
                }
            }
            bundle.putBundle("retHeads", headerBundle);
        }
        return bundle;
    }

    private HttpGet createGet() {
        // Only the request uses the rewritten URL; getAuthUrl still returns the stored value.
        HttpGet httpGet = new HttpGet(ServerHost.rewrite(getAuthUrl()));
        configureRequest(httpGet);
        return httpGet;
    }

    // Builds the implicit-grant authorize URL; device info and the SSO ticket are added only when a ticket is given.
    public OAuthRequest(Context context, String scope, String redirectUri, String clientId, String ssoSt, Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putString("client_id", clientId);
        bundle.putString("redirect_uri", redirectUri);
        bundle.putString("response_type", "token");
        bundle.putString("scope", scope);
        // Extras are added after the fixed keys, so an extras key such as scope replaces the value
        // set above.
        if (!(extras == null || extras.isEmpty())) {
            bundle.putAll(extras);
        }
        // These ticket keys are written last, so they override any device_id, device_type or
        // sso_st passed in extras.
        if (!TextUtils.isEmpty(ssoSt)) {
            String deviceId = DeviceInfo2.getDeviceId(context);
            bundle.putString("device_id", deviceId);
            bundle.putString("device_type", DeviceInfo2.getDeviceType(context, deviceId));
            bundle.putString("sso_st", ssoSt);
        }
        this.authUrl = new StringBuffer("https://login.account.example/oauth2/authorize?").append(QueryBuilder.toQueryString(bundle)).toString();
    }

    public String getAuthUrl() {
        return this.authUrl;
    }

    /**
     * For example, status 200 with NSP_STATUS "102" gives false, and status 200 with no NSP_STATUS
     * gives true.
     */
    public boolean isResultOk(Bundle res) {
        boolean isResultOk = false;
        if (200 == OutReturn.getRetResCode(res)) {
            String nspStatus = OutReturn.getNSPSTATUS(res);
            if (TextUtils.isEmpty(nspStatus) || "0".equals(nspStatus)) {
                isResultOk = true;
            }
        }
        return isResultOk;
    }

    /**
     * Each call builds a new, separate HttpGet.
     */
    public HttpUriRequest createRequest() {
        return createGet();
    }
}
