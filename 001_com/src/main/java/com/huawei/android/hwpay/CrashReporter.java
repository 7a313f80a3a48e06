/*
 * Builds a crash report on its own thread from the app version, the Android release and device
 * model, the exception message and its stack frames. It logs the report, then asks the activity
 * manager to restart the package and exits the process.
 */
package com.huawei.android.hwpay;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;

/**
 * report crash.
 */
final class CrashReporter extends Thread {

    final CrashHandler owner;

    private final Throwable error;

    CrashReporter(CrashHandler owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // Prepares a Looper so the loop() call can run on this thread if the restart or exit
        // fails.
        Looper.prepare();
        final Context context = owner.context;
        // The application context must be a PayApplication, or the cast throws on this thread.
        PackageInfo pi = ((PayApplication) context.getApplicationContext()).getPackageInfo2();

        StringBuffer sb = new StringBuffer();
        sb.append("Version: " + pi.versionName + "(" + pi.versionCode + ")\n");
        sb.append("Android: " + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.MODEL + ")\n");
        sb.append("Exception: " + error.getMessage() + "\n");
        StackTraceElement[] arr = error.getStackTrace();
        // Only the thrown error's own frames are listed; causes are not walked.
        for (int i = 0; i < arr.length; i++) {
            sb.append(arr[i].toString() + "\n");
        }
        final String report = sb.toString();
        Log.e(CrashHandler.TAG, report);
        System.out.println("hwpay has error");

        // Any exception from the restart or exit is printed, and the thread then enters the loop.
        try {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Looper.loop();
    }
}
