/*
 * Declares an empty abstract base type that has no fields or methods.
 */
package com.huawei.updatesdk.sdk.service.download.bean;

public abstract class AbstractDownloadBean {
}
