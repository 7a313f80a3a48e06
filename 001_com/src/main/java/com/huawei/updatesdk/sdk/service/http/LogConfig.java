/*
 * Android log level and tag that LogInterceptor logs requests with.
 */
package com.huawei.updatesdk.sdk.service.http;

final class LogConfig {
    int level;
    String tag;
}
