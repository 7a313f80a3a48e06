/*
 * Listens for package-install broadcasts. When the installed package is the fixed market package,
 * it posts message 7 to the controller's mHandler and passes the package name to
 * ApkDeleteTask.deleteApk. Broadcasts that arrive with no context, no intent or no mHandler are
 * ignored.
 */
package com.huawei.updatesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.support.pm.ApkDeleteTask;

/**
 * App下载安装接收.
 */
final class PackageAddedReceiver extends BroadcastReceiver {
    /**
     * 引用
     */
    final UpdateController updateController;

    PackageAddedReceiver(UpdateController updateController) {
        this.updateController = updateController;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ((context == null) || (intent == null)
                || (updateController.mHandler == null)) {
            return;
        }
        String action = intent.getAction();
        String packageName = null;
        // For a data string such as "package:a.b", cutting the 8-character prefix leaves "a.b".
        if (intent.getDataString() != null) {
            // 去掉 "package:" 前缀
            packageName = intent.getDataString().substring(8);
        }
        // Other actions and other packages are ignored. Message 7 is posted before the delete is
        // started.
        if (("android.intent.action.PACKAGE_ADDED".equals(action)) && (packageName != null)
                && (packageName.equals("com.huawei.appmarket"))) {
            updateController.mHandler.sendMessage(updateController.mHandler
                    .obtainMessage(7));
            ApkDeleteTask.deleteApk(packageName);
        }

    }
}
