/*
 * Aborts a download task's HTTP request on its own thread and logs either the abort or any
 * exception.
 */
package com.huawei.updatesdk.sdk.service.download.bean;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

final class CancelTaskThread extends Thread {
    private final static String TAG = "RecordBean";
    final DownloadTask task;

    CancelTaskThread(DownloadTask task) {
        this.task = task;
    }

    public final void run() {
        try {
            if (task.httpRequest != null) {
                task.httpRequest.abort();
                AppLogger.d(TAG, "abort download task:" + task.getId());
            }
        } catch (Exception e) {
            AppLogger.e(TAG, "cancel exception:", e);
        } finally {
            // This runs even when abort throws, so the task is always left with no request
            // reference.
            task.httpRequest = null;
        }
    }
}
