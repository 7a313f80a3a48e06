/*
 * Marks whether a ServiceResponse came from the network or from cache.
 */
package com.huawei.updatesdk.sdk.service.net.bean;

public enum ResponseType {
    NORMAL, FROM_CACHE
}
