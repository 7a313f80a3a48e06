/*
 * Asks the account server who an access token belongs to, sending the request through
 * OAuthRequestSender, which passes the reply to the caller's handler.
 */
package com.huawei.hwid.openapi;

import android.content.Context;
import android.net.Uri;

import com.huawei.cloudservice.opensdk.ResReqHandler;
import com.huawei.hwid.api.common.oauth.OAuthRequest;
import com.huawei.hwid.api.common.oauth.OAuthRequestSender;

/**
 * The open account API: who an access token belongs to, asked of the account server.
 */
public final class OpenHwID {
    /**
     * The address ends with the access_token query key, so the encoded token can be appended to it
     * directly.
     */
    private static final String USER_INFO_URL = "https://login.account.example/oauth2/userinfo?access_token=";

    private OpenHwID() {
    }

    /**
     * Sends the user-info request for the token; the handler gets the reply bundle (retCode,
     * resCode, NSP_STATUS, retContent: the user as JSON userID, userName, userValidStatus). An
     * unknown or expired token gets NSP status 6.
     */
    public static void userInfoRequest(Context context, ResReqHandler handler, String accessToken) {
        // Uri.encode escapes characters such as '+', '/' and '=', so a token that contains them
        // still arrives as a single query value.
        OAuthRequestSender.send(context, new OAuthRequest(USER_INFO_URL + Uri.encode(accessToken)), handler);
    }
}
