/*
 * Marker interface declaring no members.
 */
package com.huawei.updatesdk.sdk.foundation.json.util;

public interface Encodable {
}
