/*
 * Runs one OAuth HTTP exchange off the calling thread and reports its outcome on the main looper.
 * The request object both builds the HTTP request and parses the response.
 */
package com.huawei.hwid.api.common.oauth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudservice.opensdk.ResReqHandler;
import com.huawei.hwid.core.model.net.HttpClientHelper;
import com.huawei.hwid.core.oplog.LogUtil;

/**
 * Runs one OAuth request and hands its result bundle (retCode 0, or -1 when it could not be
 * sent) to the handler on the main thread.
 */
final class RequestThread extends Thread {
    private final Context context;
    private final OAuthRequest request;
    private final ResReqHandler handler;

    RequestThread(Context context, OAuthRequest request, ResReqHandler handler) {
        this.context = context;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bundle result;
        try {
            result = request.parseResponse(HttpClientHelper.getSafeHttpClient(context).execute(request.createRequest()));
            result.putInt("retCode", 0);
        } catch (Exception e) {
            LogUtil.error("RequestThread", "oauth request failed", e);
            result = new Bundle();
            result.putInt("retCode", -1);
            result.putString("errInfo", e.toString());
        }
        if (handler != null) {
            // The lambda needs an effectively final copy because result is assigned on both paths.
            // With a null handler the outcome is dropped.
            Bundle answer = result;
            new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(answer));
        }
    }
}
