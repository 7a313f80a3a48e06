package com.huawei.updatesdk.sdk.foundation.common.callback;

/**
 * Listener a NetworkHelper user may leave in its callback field.
 */
public interface Callback {
}
