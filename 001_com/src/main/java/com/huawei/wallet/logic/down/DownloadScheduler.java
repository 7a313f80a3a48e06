/*
 * Holds one single-thread executor shared by the whole process, so submitted downloads run one at
 * a time in submission order.
 */
package com.huawei.wallet.logic.down;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread that runs downloads, one after another.
 */
final class DownloadScheduler {
    private static final DownloadScheduler INSTANCE = new DownloadScheduler();
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    static DownloadScheduler getInstance() {
        return INSTANCE;
    }
}
