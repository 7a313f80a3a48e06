/*
 * Bridges a DownloadListener to the screen's Handler through AppDownManager.sendMessage, which
 * skips a null handler. Both end calls clear manager.downloadTask, so once a download succeeds or
 * fails the manager no longer holds it; progress calls leave it untouched.
 */
package com.huawei.wallet.logic.down;

import android.os.Handler;

/**
 * Relays an app download to the screen's handler: 1002 progress (arg1 percent), 1009 done (obj an
 * AppInfo with the package name and the downloaded file in url), 1001 failed.
 */
public final class AppDownCallback implements DownloadListener {
    private final AppDownManager manager;
    private final Handler handler;
    private final String packageName;

    public AppDownCallback(AppDownManager manager, Handler handler, String packageName) {
        this.manager = manager;
        this.handler = handler;
        this.packageName = packageName;
    }

    @Override
    public void onProgress(int progress) {
        AppDownManager.sendMessage(handler, 1002, progress, null);
    }

    @Override
    public void onSuccess(DownloadEntity entity) {
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        // The path is rebuilt from the entity's save directory and the file name set during the
        // download.
        info.url = DownloadTask.filePath(entity);
        manager.downloadTask = null;
        AppDownManager.sendMessage(handler, 1009, 0, info);
    }

    @Override
    public void onFailure() {
        manager.downloadTask = null;
        AppDownManager.sendMessage(handler, 1001, 0, null);
    }
}
