/*
 * Reacts to download events for the update. Progress updates the controller's bar and size text.
 * Success stores the download info, closes the dialog and installs the file. Failure resets the
 * version query time, replaces the dialog content with an error text and rewires the positive
 * button to close the dialog. It uses the views and dialog that UpdateStartListener places on the
 * controller, so those must exist before the download starts.
 */
package com.huawei.cloudplus.common.update;

import android.widget.Button;

import com.huawei.android.hwpay.R;
import com.huawei.android.selfupdate.info.AppDownloadInfo;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import java.text.DecimalFormat;

/**
 * 下载升级回调处理handler
 *
 */
final class UpdateDownloadHandler extends AppDownloadHandler {
UpdateDownloadHandler(UpdateDialog owner) {
    this.controller = owner;
}

public final void doDownloadFailed(int error) {
    PayPreferences.restoreVersionQueryTime(controller.context);
    controller.contentLayout.removeAllViews();
    String errorCode = controller.context.getResources().getString(R.string.returnCode600010des);
    // Codes 1 to 5 each choose a specific text; any other code keeps the general one.
    switch (error) {
        case 2:
            errorCode = controller.context.getResources()
                    .getString(R.string.huaweipay_update_addresserror);
            break;
        case 3:
            errorCode = controller.context.getResources()
                    .getString(R.string.huaweipay_update_connect_fail);
            break;
        
        case 4:
            errorCode = controller.context.getResources().getString(R.string.huaweipay_update_fileerror);
            break;
        
        case 5:
            errorCode = controller.context.getResources().getString(R.string.huaweipay_update_IOerror);
            break;
        
        case 1:
            errorCode = controller.context.getResources().getString(R.string.huaweipay_update_safetycheck_fail);
            break;
        default:
            break;
    }
    // Every failure text is prefixed with the download-failed string.
    errorCode = controller.context.getResources().getString(R.string.huaweipay_update_download_fail)
            + errorCode;
    
    controller.contentLayout.addView(controller.createTitleView(errorCode));
    controller.contentLayout.invalidate();
    Button positiveButton = controller.dialog.getPositiveButton();
    positiveButton.setOnClickListener(new UpdateDownloadCancelListener(this));
    positiveButton.invalidate();
    
}

public final void doDownloadSuccess(AppDownloadInfo downloadInfo) {
    controller.downloadInfo = downloadInfo;
    PayUtils.logDebug(UpdateDialog.TAG, "下载地址 " + controller.downloadInfo.STORAGEPATH);
    controller.dialog.dismiss();
    controller.installDownloadedApk();
}

public final void doInDownloadProgress(AppDownloadInfo downloadInfo) {
    
    PayUtils.logDebug(UpdateDialog.TAG, "当前进度 " + downloadInfo.CURRENTPROGRESS + " 总体大小 " + downloadInfo.TOTALSIZE);
    
    DecimalFormat df = new DecimalFormat("0.00");
    String totalSize = df.format(((float) downloadInfo.TOTALSIZE) / 1024 / 1024) + "MB";
    String currentProgress = df.format(((float) downloadInfo.CURRENTPROGRESS) / 1024 / 1024)
            + "MB";
    // Percentage of bytes done, truncated by the int cast. For example, 1,572,864 of 3,145,728
    // bytes gives 50, and the text shows 1.50MB/3.00MB.
    int progress = (int) (((float) downloadInfo.CURRENTPROGRESS) / downloadInfo.TOTALSIZE * 100);
    controller.progressBar.setProgress(progress);
    controller.progressText.setText(currentProgress + "/" + totalSize);
    controller.progressText.invalidate();
}

final UpdateDialog controller;
}
