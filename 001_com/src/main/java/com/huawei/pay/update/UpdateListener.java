/*
 * Callbacks through which UpdateManager reports check, download and install results, install
 * status and download progress text.
 */
package com.huawei.pay.update;

public interface UpdateListener {
    void onCheckResult(int checkResult);
    void onDownloadResult(int downloadResult);
    void onInstallResult(int installResult);
    void onInstallStatus(int installStatus);
    void onProgress(int percent, String progressText);
}
