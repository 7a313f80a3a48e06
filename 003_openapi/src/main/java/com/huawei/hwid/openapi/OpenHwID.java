/*
 * Stand-in for the open SDK's OpenHwID: resolves an access token to its user through the stand-in
 * sign-in service (com.huawei.cloudservice.SignInService).
 */
package com.huawei.hwid.openapi;

import android.content.Context;
import android.os.Bundle;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.SignInService;
import com.huawei.cloudservice.opensdk.ResReqHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenHwID {
    private OpenHwID() {
    }

    /**
     * Answers the user of a live access token as JSON (userID, userName, userValidStatus); an
     * unknown or expired token gets NSP status 6.
     */
    public static void userInfoRequest(Context context, ResReqHandler handler, String accessToken) {
        CloudAccount account = SignInService.accountOf(accessToken);
        Bundle result = new Bundle();
        result.putInt("retCode", 0);
        result.putInt("resCode", 200);
        result.putBundle("retHeads", new Bundle());
        if (account == null) {
            result.putString("NSP_STATUS", "6");
            result.putString("errInfo", "session expired");
        } else {
            try {
                JSONObject user = new JSONObject();
                user.put("userID", account.getUserId());
                user.put("userName", account.getAccountName());
                user.put("userValidStatus", "1");
                result.putString("retContent", user.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        handler.onComplete(result);
    }
}
