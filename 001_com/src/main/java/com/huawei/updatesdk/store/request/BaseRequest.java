/*
 * Base of session requests. Its field initialisers read SessionStore and BackupUrlConfig when the
 * object is built, so later session or backup-mode changes do not reach a request made earlier.
 */
package com.huawei.updatesdk.store.request;

import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.updatesdk.sdk.service.net.bean.RequestBean;
import com.huawei.updatesdk.service.config.BackupUrlConfig;
import com.huawei.updatesdk.service.config.SessionStore;
import com.huawei.updatesdk.support.util.Utils;

/**
 * A store request of the session: it carries the session's sign and token, a fresh nonce (the
 * server keys its rspKey digest with it) and the IV its encrypted fields use.
 */
public abstract class BaseRequest extends RequestBean {
    public transient boolean needSign;
    public transient boolean background;
    public transient int modeType = ModeType.FIRST;
    public int serviceType = 1;
    /**
     * Each instance draws its own nonce when it is constructed.
     */
    public String nonce = Utils.getRandomLong();
    public String sign = SessionStore.getInstance().getSign();
    public String authToken = SessionStore.getInstance().getAuthToken();
    /**
     * Stays null, and so is left out of the form body, until getIV is first called.
     */
    public String iv;
    private transient byte[] ivBytes;

    protected BaseRequest() {
        this.url = BackupUrlConfig.getDefaultUrl();
    }

    public final byte[] getIV() {
        // Made lazily once per request; later calls return the same bytes, which keeps iv and
        // ivBytes in step.
        if (ivBytes == null) {
            ivBytes = Utils.getIV();
            iv = Base64Util.encode(ivBytes);
        }
        return ivBytes;
    }
}
