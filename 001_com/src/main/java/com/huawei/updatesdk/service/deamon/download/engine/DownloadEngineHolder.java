/*
 * Holds a reference to the download engine singleton, fetched when each holder is constructed.
 */
package com.huawei.updatesdk.service.deamon.download.engine;

import com.huawei.updatesdk.sdk.service.download.DownloadEngine;

public final class DownloadEngineHolder {
    private DownloadEngine engine = null;

    public DownloadEngineHolder() {
        this.engine = DownloadEngine.getInstance();
    }
}
