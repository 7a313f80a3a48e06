/*
 * Deletes an APK on PackageTaskManager's shared executor, looking up its InstallInfo by the given
 * path and deleting the file named in that record instead.
 */
package com.huawei.updatesdk.support.pm;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.updatesdk.sdk.foundation.utils.StringUtil;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

import java.io.File;
import java.util.regex.Pattern;

public final class ApkDeleteTask extends AsyncTask<Void, Void, Boolean> {

    private String apkPath;
    private InstallInfo installInfo;

    private ApkDeleteTask(String apkPath) {
        this.apkPath = apkPath;
    }

    public static void deleteApk(String apkPath) {
        new ApkDeleteTask(apkPath).executeOnExecutor(PackageTaskManager.executor, new Void[0]);
    }

    @Override
    protected final Boolean doInBackground(Void... voidArr) {
        // No record, or one with an empty path, yields false without touching the file system.
        this.installInfo = PackageTaskManager.getInstallInfo(apkPath);
        boolean hasPath = this.installInfo != null && !TextUtils.isEmpty(this.installInfo.path);
        if (hasPath) {
            PackageTaskManager.tasks.remove(InstallType.INSTALL);
            String path = this.installInfo.path;
            if (StringUtil.isEmpty(path)) {
                return false;
            }
            // Refuse paths that contain relative directory segments
            if (Pattern.compile("(\\.)+[\\\\/]+").matcher(path).find()) {
                AppLogger.d("PackageUtils", "remov APK fail. the apk path is not valid");
                return false;
            }
            // Returns the outcome of File.delete, which is false if the file does not exist.
            return new File(path).delete();
        }
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean deleted) {
        super.onPostExecute(deleted);
    }
}
