/*
 * Static access point to the running DownloadService: the field is set by that service in onCreate
 * and cleared in onDestroy, so getDownloadService is null outside that span. INSTANCE carries no
 * state.
 */
package com.huawei.updatesdk.service.deamon.download;

/**
 * The running DownloadService, if any.
 */
public final class DownloadServiceHolder {
    private static final DownloadServiceHolder INSTANCE = new DownloadServiceHolder();
    static volatile DownloadService service;

    public static DownloadServiceHolder getInstance() {
        return INSTANCE;
    }

    public static DownloadService getDownloadService() {
        return service;
    }
}
