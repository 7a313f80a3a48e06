/*
 * send starts a new RequestThread for the request and handler and returns without waiting for it.
 */
package com.huawei.hwid.api.common.oauth;

import android.content.Context;

import com.huawei.cloudservice.opensdk.ResReqHandler;

public class OAuthRequestSender {
    public static void send(Context context, OAuthRequest oAuthRequest, ResReqHandler resReqHandler) {
        new RequestThread(context, oAuthRequest, resReqHandler).start();
    }
}
