/*
 * Makes one GET per call on the caller's thread. The body is streamed to task.filePath, and a
 * SHA-256 digest and a progress message are updated for each chunk. The hex digest is compared at
 * the end. The request is kept on the task during the transfer so it can be aborted, and any
 * failure yields false.
 */
package com.huawei.updatesdk.sdk.service.download;

import android.os.Handler;

import com.huawei.pay.server.https.ServerHost;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.foundation.net.client.DefaultHttpClientFactory;
import com.huawei.updatesdk.sdk.foundation.utils.IoUtils;
import com.huawei.updatesdk.sdk.service.download.bean.DownloadTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Downloads a task's APK to its file, reporting progress (message 4: percent in arg1, a map with
 * DOWNLOADED_SIZE and TOTAL_SIZE in obj). A task with a hash passes only if the file's SHA-256
 * matches it.
 */
public final class DownloadEngine {
    private static final DownloadEngine INSTANCE = new DownloadEngine();

    public static DownloadEngine getInstance() {
        return INSTANCE;
    }

    public final boolean download(DownloadTask task, String userAgent, Handler progress) {
        // The task URL goes through ServerHost.rewrite before use.
        HttpGet get = new HttpGet(ServerHost.rewrite(task.url));
        task.setHttpRequest(get);
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpResponse response = DefaultHttpClientFactory.getClient(userAgent).execute(get);
            HttpEntity entity = response.getEntity();
            // A non-200 status or a missing body returns false before any file is opened.
            if (response.getStatusLine().getStatusCode() != 200 || entity == null) {
                return false;
            }
            // -1 when the length is unknown; every progress message then carries 0 percent.
            long total = entity.getContentLength();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            in = entity.getContent();
            // Replaces any file already at that path.
            out = new FileOutputStream(task.filePath);
            byte[] buf = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                digest.update(buf, 0, n);
                done += n;
                if (progress != null) {
                    Map<String, String> sizes = new HashMap<>();
                    sizes.put("DOWNLOADED_SIZE", String.valueOf(done));
                    sizes.put("TOTAL_SIZE", String.valueOf(total));
                    // 4096 of 8192 bytes gives 409600 / 8192 = 50; done * 100 is a long, so large
                    // files do not overflow.
                    progress.sendMessage(progress.obtainMessage(4, total > 0 ? (int) (done * 100 / total) : 0, 0, sizes));
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte, 64 characters in all; equalsIgnoreCase also
                // accepts an uppercase hash.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return task.hash == null || task.hash.length() == 0 || task.hash.equalsIgnoreCase(hex.toString());
        } catch (Exception e) {
            AppLogger.e("DownloadEngine", "download failed: " + task.url, e);
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            // Cleared after every attempt, whether it succeeded or not.
            task.setHttpRequest(null);
        }
    }
}
