/*
 * Starts downloads on a shared scheduler and cancels them by id, keeping each started task in a
 * synchronized map keyed by that id. startDownload saves under an OTO folder on external storage,
 * registers the task, then runs it on the scheduler's executor. cancelDownload finds the task,
 * posts 50001 to its handler, then cancels it.
 */
package com.huawei.wallet.logic.down;

import android.os.Environment;

import com.huawei.wallet.common.log.Logger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DownloadManager {
    private static volatile DownloadManager instance = null;
    private static final byte[] LOCK = new byte[0];
    private Map<String, DownloadTask> tasks = Collections.synchronizedMap(new HashMap(10));

    public static void notifyListener(DownloadEntity downloadEntity, DownloadListener downloadListener, int i) {
        if (downloadEntity == null || downloadListener == null) {
            Logger.warn("baselib", "DownloadManager DownloadEntity is null or listener is null , do not send message.", false);
            return;
        }
        switch (i) {
            // 20017 means completion, so progress is forced to 100 before onSuccess. 20018 resets
            // progress to 0, 30017 reports failure, and any other code is ignored.
            case 20017:
                downloadListener.onProgress(100);
                downloadListener.onSuccess(downloadEntity);
                return;
            case 20018:
                downloadListener.onProgress(0);
                return;
            case 30017:
                downloadListener.onFailure();
                return;
            default:
                return;
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public final String startDownload(String url, DownloadListener downloadListener) {
        String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "OTO";
        DownloadEntity downloadEntity = new DownloadEntity(url, saveDir);
        DownloadTask downloadTask = new DownloadTask(downloadEntity, downloadListener);
        // The task is mapped before it runs, so cancelDownload can find it even if it starts at
        // once.
        this.tasks.put(downloadTask.id, downloadTask);
        DownloadScheduler.getInstance().executor.execute(downloadTask);
        return downloadTask.id;
    }

    public final void cancelDownload(String taskId) {
        DownloadTask downloadTask = this.tasks.get(taskId);
        if (downloadTask != null) {
            // Queued messages are dropped first, so 50001 follows nothing posted earlier.
            downloadTask.handler.removeCallbacksAndMessages(null);
            downloadTask.handler.sendEmptyMessage(50001);
            downloadTask.cancel();
            return;
        }
        Logger.warn("baselib", "DownloadManager cancelDownloadTask task is null.", false);
    }

    private DownloadManager() {
    }
}
