/*
 * Receives the ServiceResponse of a store request passed to StoreAgentInvoker.
 */
package com.huawei.updatesdk.sdk.service.net.bean;

public interface ResponseListener {
    void onResponse(ServiceResponse response);
}
