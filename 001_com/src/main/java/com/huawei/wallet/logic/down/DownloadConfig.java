/*
 * Lazily created process-wide singleton that carries a Context field, which starts null until
 * something assigns it.
 */
package com.huawei.wallet.logic.down;

import android.content.Context;

public final class DownloadConfig {
    private static volatile DownloadConfig instance = null;
    private static final byte[] LOCK = new byte[0];
    Context context = null;

    public static DownloadConfig getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // Rechecking under LOCK, with the volatile field, keeps racing threads from
                // creating two instances.
                if (instance == null) {
                    instance = new DownloadConfig();
                }
            }
        }
        return instance;
    }

    private DownloadConfig() {
    }
}
