/*
 * Pairs a task's download URL with its index and MD5 hash.
 */
package com.huawei.updatesdk.sdk.service.download.bean;

public final class DownloadUrlInfo {
    final DownloadTask task;
    public String url;
    public int index = 0;
    public String md5;

    public DownloadUrlInfo(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final String toString() {
        // Joins the fields with hyphens, so an unset md5 at index 0 prints as "0-<url>-null".
        return this.index + "-" + this.url + "-" + this.md5;
    }
}
