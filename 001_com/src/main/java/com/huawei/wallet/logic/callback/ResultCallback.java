package com.huawei.wallet.logic.callback;

/**
 * Hears a background job: its start, its result and its end.
 */
public interface ResultCallback {
    void onStart();

    void onResult(CallbackResult result);

    void onFinish();
}
