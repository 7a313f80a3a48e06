/*
 * onProgress receives a percentage, onSuccess receives the finished DownloadEntity, and onFailure
 * receives nothing.
 */
package com.huawei.wallet.logic.down;

/**
 * Told of a download's progress (percent) and of its end.
 */
public interface DownloadListener {
    void onProgress(int progress);

    void onSuccess(DownloadEntity entity);

    void onFailure();
}
