/*
 * Receives the raw response string on success or an error code on failure.
 */
package com.huawei.pay.server.request2;

public interface ResultCallback {
    void onFailure(String errorCode);

    void onSuccess(String response);
}
