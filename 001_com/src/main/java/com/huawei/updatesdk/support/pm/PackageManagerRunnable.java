/*
 * Runs one queued package task on a worker thread: it logs the task, then passes install tasks and
 * the stored context to PackageInstaller.install.
 */
package com.huawei.updatesdk.support.pm;

import android.content.Context;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

public final class PackageManagerRunnable implements Runnable {
    private InstallInfo installInfo;
    private Context context;

    public PackageManagerRunnable(Context context, InstallInfo installInfo) {
        this.context = context;
        this.installInfo = installInfo;
    }

    @Override
    public final void run() {
        AppLogger.d("PackageManagerRunnable", "PackageManagerRunnable run!!!!" + this.installInfo.toString());
        // Uninstall tasks and any other type end here after logging, with no action taken.
        switch (installInfo.installType) {
            case INSTALL:
                PackageInstaller.install(context, installInfo);
                return;
            case UNINSTALL:
                return;
            default:
                return;
        }
    }
}
