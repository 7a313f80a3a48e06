package com.huawei.wallet.logic.down;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.wallet.common.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Downloads the entity's url (its name) into its save directory. The outcome reaches the listener
 * on the main thread through DownloadManager.notifyListener: 20018 started, 20017 done, 30017
 * failed; 50001 (cancelled) ends it, telling the listener as a failure.
 */
final class DownloadTask implements Runnable {
    final String id = UUID.randomUUID().toString();
    final Handler handler;
    private final DownloadEntity entity;
    private volatile boolean cancelled;

    DownloadTask(final DownloadEntity entity, final DownloadListener listener) {
        this.entity = entity;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 50001) {
                    cancelled = true;
                    DownloadManager.notifyListener(entity, listener, 30017);
                } else if (!cancelled) {
                    DownloadManager.notifyListener(entity, listener, msg.what);
                }
            }
        };
    }

    final void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        handler.sendEmptyMessage(20018);
        HttpURLConnection conn = null;
        try {
            entity.url = entity.name;
            entity.startTime = System.currentTimeMillis();
            conn = (HttpURLConnection) new URL(com.huawei.pay.server.https.ServerHost.rewrite(entity.url)).openConnection();
            entity.totalSize = conn.getContentLength();
            String path = new URL(entity.url).getPath();
            entity.fileName = path.substring(path.lastIndexOf('/') + 1);
            File dir = new File(entity.saveDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("no save dir");
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, entity.fileName));
            byte[] buf = new byte[8192];
            for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                entity.downloadedSize += n;
            }
            out.close();
            in.close();
            if (!cancelled) {
                handler.sendEmptyMessage(20017);
            }
        } catch (IOException e) {
            Logger.warn("baselib", "DownloadTask failed: " + e.getMessage(), false);
            handler.sendEmptyMessage(30017);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The downloaded file. */
    static String filePath(DownloadEntity entity) {
        return new File(entity.saveDir, entity.fileName).getAbsolutePath();
    }
}
