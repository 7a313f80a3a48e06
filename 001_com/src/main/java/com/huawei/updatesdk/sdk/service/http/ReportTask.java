/*
 * Sends one text payload as a UTF-8 POST body to a fixed report endpoint, after passing the URL
 * through ServerHost.rewrite. Null or blank payloads are skipped, and any I/O or protocol failure
 * is dropped without a trace.
 */
package com.huawei.updatesdk.sdk.service.http;

import com.huawei.pay.server.https.ServerHost;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ReportTask implements Runnable {
    private String payload;

    public ReportTask(String payload) {
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.payload != null) {
            String body = this.payload;
            if (!HttpUtils.isBlank(body)) {
                try {
                    // Each run builds its own client, so nothing is shared between reports.
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(ServerHost.rewrite("http://reports.example/cdn/report"));
                    httpPost.setEntity(new StringEntity(body, "UTF-8"));
                    httpClient.execute(httpPost);
                } catch (ClientProtocolException ignored) {
                } catch (IOException ignored) {
                }
            }
        }
    }
}
