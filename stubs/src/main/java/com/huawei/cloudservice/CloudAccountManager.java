/*
 * Stand-in for the account SDK's CloudAccountManager: password checks, token exchange and the
 * app's stored access token, answered by the stand-in sign-in service (see SignInService).
 */
package com.huawei.cloudservice;

import android.content.Context;
import android.os.Bundle;

import com.huawei.cloudservice.opensdk.ResReqHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

public final class CloudAccountManager {
    private static final String PREFS = "cloudservice_token";

    private CloudAccountManager() {
    }

    /**
     * The user types the password of the signed-in account userId; a right one gives a fresh
     * temporary service token.
     */
    public static void checkHwIDPassword(Context context, String userId, boolean useFingerprint,
        CloudRequestHandler handler, Bundle options) {
        if (CloudAccount.getCloudAccountByUserID(context, userId) == null) {
            handler.onError(new ErrorStatus(13, "there is no account!"));
            return;
        }
        ErrorStatus error = SignInService.prompt();
        if (error != null) {
            handler.onError(error);
            return;
        }
        String tempSt = SignInService.newToken();
        Bundle bundle = new Bundle();
        bundle.putString("verifyType", "verifyPwd");
        bundle.putString("tempST", tempSt);
        bundle.putString("serviceToken", tempSt);
        handler.onFinish(bundle);
    }

    /**
     * The stand-in device has no fingerprint sensor.
     */
    public static boolean isSupportFingerprint(Context context, Bundle options) {
        return false;
    }

    /**
     * Exchanges the session's service token for an access token; any other token is answered as
     * an expired session (NSP status 6).
     */
    public static void changeSTToAT(Context context, String url, String redirectUri, String clientId,
        String serviceToken, Bundle options, ResReqHandler handler) {
        String accessToken = SignInService.issueAccessToken(serviceToken);
        Bundle result = new Bundle();
        result.putInt("retCode", 0);
        result.putInt("resCode", 200);
        result.putBundle("retHeads", new Bundle());
        if (accessToken != null) {
            result.putString("access_token", accessToken);
        } else {
            result.putString("NSP_STATUS", "6");
            result.putString("errInfo", "session expired");
        }
        handler.onComplete(result);
    }

    public static void storeAccessToken(Context context, String accessToken) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("accessToken", accessToken).commit();
    }

    public static String getAccessToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("accessToken", null);
    }

    public static void deleteAccessToken(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("accessToken").commit();
    }
}
