/*
 * Kind of failure recorded on a ServiceResponse; NORMAL is the default every response starts with.
 */
package com.huawei.updatesdk.sdk.service.net.bean;

public enum ErrorCause {
    NORMAL, IO_EXCEPTION, CONNECT_EXCEPTION, JSON_EXCEPTION, UNKNOWN_EXCEPTION
}
