/*
 * Starts the system installer on a downloaded APK file after storing its InstallInfo in
 * PackageTaskManager's map under the package name.
 */
package com.huawei.updatesdk.support.pm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer and records the task, so that the APK can be
 * removed once the package is added.
 */
public final class PackageInstaller {
    private PackageInstaller() {
    }

    public static void install(Context context, InstallInfo installInfo) {
        // Recorded before the installer starts, so the task is already in the map by the time the
        // package is added.
        PackageTaskManager.tasks.putTask(installInfo.packageName, installInfo);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(installInfo.path)), "application/vnd.android.package-archive");
        // Needed because the context may be an application context, such as the one
        // DownloadService passes, and starting an activity from it without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
