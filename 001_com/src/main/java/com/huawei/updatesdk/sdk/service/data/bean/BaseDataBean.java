package com.huawei.updatesdk.sdk.service.data.bean;

/**
 * Base of the download data beans.
 */
public abstract class BaseDataBean {
}
