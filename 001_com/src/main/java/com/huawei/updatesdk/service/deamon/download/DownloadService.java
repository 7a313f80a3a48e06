/*
 * A started service that runs downloads on a worker pool. startDownload sets the target file,
 * downloads through DownloadEngine and reports to UpdateController's handler. It then queues an
 * install on success and finally posts a stop request to the main thread. DownloadServiceHolder
 * exposes the live instance, which is registered in onCreate and cleared in onDestroy.
 */
package com.huawei.updatesdk.service.deamon.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.huawei.updatesdk.UpdateController;
import com.huawei.updatesdk.sdk.service.download.DownloadEngine;
import com.huawei.updatesdk.sdk.service.download.bean.DownloadTask;
import com.huawei.updatesdk.support.info.AppInfo;
import com.huawei.updatesdk.support.pm.InstallInfo;
import com.huawei.updatesdk.support.pm.PackageManagerRunnable;
import com.huawei.updatesdk.support.pm.PackageTaskManager;
import com.huawei.updatesdk.support.util.ThreadPools;

import java.io.File;

/**
 * Downloads the market APK in the background and hands it to the installer. The caller's handler
 * gets 4 (progress), 5 (downloaded) or 6 (failed); the service stops when the download ends.
 */
public final class DownloadService extends Service {
    /**
     * Set by startDownload and cleared after the work ends; volatile so that cancel on another
     * thread sees it.
     */
    private volatile DownloadTask current;

    @Override
    public final void onCreate() {
        super.onCreate();
        DownloadServiceHolder.service = this;
    }

    @Override
    public final void onDestroy() {
        DownloadServiceHolder.service = null;
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public final void startDownload(final DownloadTask task) {
        current = task;
        // The file lives in the app's external files directory and is named after the package, so
        // a later download of the same package writes to the same path.
        task.filePath = new File(getExternalFilesDir(null), task.packageName + ".apk").getPath();
        ThreadPools.EXECUTOR_1_2.execute(() -> {
            Handler handler = UpdateController.getInstance().mHandler;
            // Blocks the pool thread; the handler is passed to the engine as well as used for the
            // final result.
            boolean ok = DownloadEngine.getInstance().download(task, AppInfo.getUserAgent(), handler);
            // When UpdateController has no handler, no result message is sent.
            if (handler != null) {
                handler.sendEmptyMessage(ok ? 5 : 6);
            }
            if (ok) {
                InstallInfo info = new InstallInfo();
                info.packageName = task.packageName;
                info.path = task.filePath;
                // The install runs on PackageTaskManager's executor with the application context,
                // so it does not depend on this service staying alive.
                PackageTaskManager.executor.execute(new PackageManagerRunnable(getApplicationContext(), info));
            }
            current = null;
            // Stopping goes through a main-looper Handler with ServiceStopHandler, so it happens
            // on the main thread rather than on the pool thread.
            new Handler(Looper.getMainLooper(), new ServiceStopHandler(this)).sendEmptyMessage(1);
        });
    }

    public final void cancel() {
        // Read into a local variable so that current being cleared between the check and the call
        // cannot cause a null dereference.
        DownloadTask task = current;
        if (task != null) {
            task.cancel();
        }
    }
}
