/*
 * Each call starts a new thread named hwid-request. That thread builds the body, posts it, reads
 * the whole answer as UTF-8 and lets the request parse it, then posts the outcome to a Handler on
 * the main looper. Only an answer that parsed with resultCode 0 reaches onSuccess. Everything
 * else, including an error code from the server, goes to onFail.
 */
package com.huawei.hwid.core.model.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.model.net.HttpClientHelper;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.pay.server.https.ServerHost;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Posts a request's XML to the account server on a worker thread and reports to the callback on
 * the main thread. A failed connection is error 2005, an unreadable answer 2006.
 */
public final class RequestSender {
    private RequestSender() {
    }

    public static void send(final Context context, final BaseRequest request, final String url,
            final RequestCallback callback) {
        // Created on the calling thread but bound to the main looper, so the caller does not need
        // a looper of its own.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bundle bundle;
            boolean ok = false;
            try {
                // Screens pass the account the request is for in place of a URL: the request's own URL then.
                HttpPost post = new HttpPost(ServerHost.rewrite(url != null && url.startsWith("http") ? url : request.getUrl()));
                post.setHeader("Content-Type", "text/html; charset=UTF-8");
                // buildRequestBody runs on the worker thread. An IOException from it lands in the
                // outer catch as error 2005.
                post.setEntity(new StringEntity(request.buildRequestBody(), "UTF-8"));
                HttpResponse response = HttpClientHelper.getSafeHttpClient(context).execute(post);
                // Any HTTP status reaches the parser along with its body. A body that is not the
                // expected XML ends as error 2006.
                String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                // The inner try separates an answer that arrived but could not be read (2006) from
                // a failure to build, send or receive (2005).
                try {
                    request.parseResponse(body);
                    bundle = request.getBundle();
                    ok = request.succeeded();
                } catch (Exception e) {
                    LogUtil.error("RequestSender", "bad answer", e);
                    bundle = error(2006, "response parse error");
                }
            } catch (Exception e) {
                LogUtil.error("RequestSender", "request failed", e);
                bundle = error(2005, "connect error");
            }
            // Copied into final locals because bundle and ok are assigned in more than one branch,
            // and a lambda can capture only effectively final variables.
            final Bundle result = bundle;
            final boolean success = ok;
            // Without a callback the request still runs, but its result is dropped.
            if (callback != null) {
                main.post(() -> {
                    if (success) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFail(result);
                    }
                });
            }
        }, "hwid-request").start();
    }

    /**
     * Error bundles carry only requestError. They lack resultCode and isRequestSuccess, which is
     * how they differ from the bundle of an answer that was read.
     */
    private static Bundle error(int code, String reason) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("requestError", new ErrorStatus(code, reason));
        return bundle;
    }
}
