/*
 * Downloads the update APK on a background thread and reports the outcome to UpdateHandler. It
 * writes the target path into the shared ApkUpdater so InstallCallback can later open the same
 * file. It posts 1 on a successful download and 2 on failure.
 */
package com.huawei.cloudplus.common.update;

import com.huawei.cloudplus.biz.alipay.FileDownloader;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.File;

final class ApkDownloadTask implements Runnable {
    final UpdateHandler handler;

    ApkDownloadTask(UpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    final public void run() {
        File dir = handler.updater.activity.getCacheDir();
        // Fixed name in the app cache dir, so each download overwrites the previous temp.apk;
        // later steps read this path back from updater.apkPath.
        handler.updater.apkPath = new StringBuilder(String.valueOf(dir.getAbsolutePath())).append("/temp.apk").toString();
        PayUtils.chmodFile("644", handler.updater.apkPath);
        FileDownloader downloadThread = new FileDownloader(handler.updater.activity);
        boolean result = downloadThread.download(handler.updater.apkUrl, handler.updater.apkPath);
        // Sending through the handler moves dialog work back onto the handler's thread.
        if (result) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
