/*
 * Stand-in for the carrier security SDK (com.ccit.SecureCredential). InitSDK checks its arguments
 * and the device's IMSI; Encrypt wraps a request as Base64 text, which the billing server stand-in
 * (com.huawei.stubs.server.BillingHandler) unwraps. No real encryption is done here.
 */
package com.ccit.SecureCredential.agent.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.ccit.SecureCredential.agent.bean.SDKErrorCode;

import java.nio.charset.StandardCharsets;

public class SDKService {
    private static boolean initialized;
    private final Context context;

    public SDKService(Context context) {
        this.context = context;
    }

    public int InitSDK(String appId, String serverUrl, int timeout, boolean test) {
        if (appId == null || appId.length() == 0 || serverUrl == null || timeout <= 0) {
            return SDKErrorCode.SECSDK_PARAM_ERR;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSubscriberId() == null) {
            return SDKErrorCode.SECSDK_IMSI_ERR;
        }
        initialized = true;
        return SDKErrorCode.SECSDK_SUCCESS;
    }

    public static String Encrypt(String data) {
        if (!initialized) {
            throw new IllegalStateException("SDK not initialised");
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
