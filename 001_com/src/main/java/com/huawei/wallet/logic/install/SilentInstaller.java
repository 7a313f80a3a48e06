/*
 * Runs the package manager's install command with "-r", which replaces an installed version, on a
 * new thread and reports the result to the caller's handler, so the caller does not wait for the
 * install.
 */
package com.huawei.wallet.logic.install;

import android.content.Context;
import android.os.Handler;

import com.huawei.wallet.common.log.Logger;

/**
 * Installs a downloaded apk without the system dialog ("pm install -r", needs INSTALL_PACKAGES).
 * Runs in the background and answers the handler with 1 (installed) or -2001 (failed).
 */
public final class SilentInstaller {
    /**
     * Returns false when the install could not be started.
     */
    public static boolean installSilently(Context context, final Handler handler, final String apkPath, String packageName) {
        // Null arguments return false without messaging the handler; packageName is only logged
        // and may be null.
        if (context == null || handler == null || apkPath == null) {
            return false;
        }
        Logger.d("baselib", "install silently " + packageName, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int what = -2001;
                try {
                    // redirectErrorStream merges the command's error output into its standard
                    // output.
                    Process process = new ProcessBuilder("pm", "install", "-r", apkPath).redirectErrorStream(true).start();
                    // Exit code 0 counts as installed; any other exit code, an exception or an
                    // interrupt leaves the result at -2001.
                    if (process.waitFor() == 0) {
                        what = 1;
                    }
                } catch (Exception e) {
                    Logger.d("baselib", "install silently failed: " + e.getMessage(), false);
                }
                handler.sendEmptyMessage(what);
            }
        }).start();
        // true only means the thread was started; the outcome arrives later through the handler.
        return true;
    }
}
