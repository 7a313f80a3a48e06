/*
 * Process-wide holder of the store session. sign and token are guarded by the instance lock, while
 * lastRequestTime is a plain public field without that guard. BaseRequest reads sign and token
 * when a request is built, so they must be set before the next request is created.
 */
package com.huawei.updatesdk.service.config;

import com.huawei.updatesdk.service.appinfo.AppServiceInfo;

/**
 * The store session: the sign and token client.front2 hands out, and the key the server's
 * response digests (rspKey) are checked with.
 */
public final class SessionStore {
    private static final SessionStore INSTANCE = new SessionStore();

    public long lastRequestTime;
    private String sign;
    private String authToken;

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    public synchronized String getSign() {
        return sign;
    }

    public synchronized void setSign(String sign) {
        this.sign = sign;
    }

    public synchronized String getAuthToken() {
        return authToken;
    }

    public synchronized void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Not session state: it reads the app's signature hash from AppServiceInfo on each call.
     */
    public String getSignKey() {
        return AppServiceInfo.getInstance().getSignSource();
    }
}
