/*
 * Handler callback that stops the given download service when it receives a message whose code is
 * 1.
 */
package com.huawei.updatesdk.service.deamon.download;

import android.os.Handler;
import android.os.Message;

final class ServiceStopHandler implements Handler.Callback {
    final DownloadService downloadService;

    ServiceStopHandler(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            this.downloadService.stopSelf();
        }
        // True consumes every message, including codes other than 1.
        return true;
    }
}
