/*
 * Click handler that starts an update. It closes the prompt and clears the new-version flag. When
 * more than 3 MB of storage is free, it builds a progress dialog and stores its bar, text and
 * content views on the controller for the download handler to update. If comparePackageVersion
 * returns 0 for the offered version code, it installs the file from findApkPath instead of
 * downloading. With too little storage, it resets the version query time and shows a low-memory
 * dialog.
 */
package com.huawei.cloudplus.common.update;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 开始下载监听
 *
 */
final class UpdateStartListener implements View.OnClickListener {
final UpdateDialog controller;

private final CustomDialog dialog;

UpdateStartListener(UpdateDialog controller, CustomDialog d) {
    this.controller = controller;
    this.dialog = d;
}

public final void onClick(View v) {
    dialog.dismiss();
    PayPreferences.setHasNewVersion(controller.context, "NO");
    long availableStorage = PayPreferences.getAvailableStorage();
    // Integer division to whole megabytes, so 4,194,303 bytes becomes 3 and fails the check; at
    // least 4 MB is needed.
    availableStorage = availableStorage / 1024 / 1024;
    PayUtils.logDebug(UpdateDialog.TAG, "单位M" + "  " + availableStorage);
    if (availableStorage > 3) {
        final View progressView = LayoutInflater.from(controller.context).inflate(
                controller.context.getResources().getIdentifier("update_progress",
                        "layout", controller.context.getPackageName()), null);
        controller.progressBar = (ProgressBar) progressView.findViewById((controller.context.getResources()
                .getIdentifier("update_progress", "id", controller.context.getPackageName())));
    
        controller.progressText = (TextView) progressView.findViewById(controller.context
                .getResources().getIdentifier("update_progress_text", "id",
                        controller.context.getPackageName()));
        controller.progressText.setText(controller.context.getResources().getString(R.string.huaweipay_update_requestdata));
        controller.contentLayout = (LinearLayout) progressView.findViewById(controller.context
                .getResources().getIdentifier("update_content", "id",
                        controller.context.getPackageName()));
        controller.dialog = controller.payConfig.sdkConfig.getDialogHelper()
                .showViewConfirmDialog(controller.context, progressView, new UpdateDialogCallback(this));
        // The negative button is hidden before the dialog is shown, so only the positive button is
        // offered.
        controller.dialog.getNegativeButton().setVisibility(View.GONE);
        controller.dialog.show();
        final int downloadVersion = Integer.valueOf(controller.newVersionInfo.VERSION_CODE);
        if (PayUtils.comparePackageVersion(controller.context,
                downloadVersion) == 0) {
            controller.installApk(PayUtils.findApkPath(controller.context));
            // In this path the dialog is shown and dismissed again, and no download starts.
            controller.dialog.dismiss();
            return;
        }
        controller.startDownload();
    } else {
        PayPreferences.restoreVersionQueryTime(controller.context);
        // 存储空间不足
        controller.payConfig.sdkConfig.getDialogHelper()
                .showMemoryLowDialog(controller.context);
    }
}
}
