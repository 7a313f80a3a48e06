/*
 * Stand-in for the base library's server task. processTask builds the body with prepareRequest,
 * POSTs it as JSON to the task's url (hosts pointed elsewhere by the "hwpay.server" setting, as
 * for the app's own requests) and hands the reply to readSuccessResponse, or an error code to
 * readErrorResponse: -1 the server could not be reached, -2 the exchange failed (status other
 * than 200, or a broken reply), -3 there was no request to send.
 */
package com.huawei.base.server;

import android.content.Context;

import com.huawei.pay.server.https.ServerHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class ServerTask {
    protected Context mContext;
    protected String url;

    public ServerTask(Context context, String url) {
        this.mContext = context;
        this.url = url;
    }

    protected abstract String prepareRequest(Object request);

    protected abstract Object readSuccessResponse(String body);

    protected abstract Object readErrorResponse(int errorCode);

    public Object processTask(Object request) {
        String body = prepareRequest(request);
        if (body == null) {
            return readErrorResponse(-3);
        }
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) new URL(ServerHost.rewrite(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            return readErrorResponse(-1);
        }
        try {
            if (conn.getResponseCode() != 200) {
                return readErrorResponse(-2);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            return readSuccessResponse(reply.toString("UTF-8"));
        } catch (IOException e) {
            return readErrorResponse(-2);
        } finally {
            conn.disconnect();
        }
    }
}
