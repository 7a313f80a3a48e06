/*
 * Records the progress of one download task: total bytes, start time, file path and name, and
 * whether it finished.
 */
package com.huawei.updatesdk.sdk.service.download.bean;

public final class DownloadState {

    final DownloadTask task;

    public DownloadState(DownloadTask task) {
        this.task = task;
        // The constructor resets each field to zero, an empty string or false.
        totalBytes = 0;
        startTime = 0;
        filePath = "";
        finished = false;
        fileName = "";
    }

    public long totalBytes;
    public long startTime;
    public String filePath;
    public boolean finished;
    public String fileName;
}
