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
     * The url argument becomes the name and saveDir the save directory; the url field, fileName and
     * totalSize stay unset.
     */
    public DownloadEntity(String url, String saveDir) {
        this.downloadedSize = 0;
        this.startTime = 0;
        this.name = url;
        this.saveDir = saveDir;
        this.downloadedSize = 0;
        this.startTime = 0;
    }
}
