package com.huawei.wallet.logic.down;

import java.io.Serializable;

public final class DownloadEntity implements Serializable {
    String fileName;
    String name;
    String url;
    String saveDir;
    long downloadedSize;
    long totalSize;
    long startTime;

    /**
     * str becomes the name and str2 the save directory; url, fileName and totalSize stay unset.
     */
    public DownloadEntity(String str, String str2) {
        this.downloadedSize = 0;
        this.startTime = 0;
        this.name = str;
        this.saveDir = str2;
        this.downloadedSize = 0;
        this.startTime = 0;
    }
}
