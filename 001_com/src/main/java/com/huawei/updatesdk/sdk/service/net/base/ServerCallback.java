/*
 * Callback interface through which the ServiceResponse of an update check is delivered.
 */
package com.huawei.updatesdk.sdk.service.net.base;

import com.huawei.updatesdk.sdk.service.net.bean.ServiceResponse;

/**
 * Receives the answer of an update check on the main thread.
 */
public interface ServerCallback {
    void notifyResult(ServiceResponse response);
}
