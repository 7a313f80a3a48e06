/*
 * Marker interface; JsonBuilder.put checks values against it before any other type.
 */
package com.huawei.updatesdk.sdk.foundation.json.builder;

public interface Nestable {
}
