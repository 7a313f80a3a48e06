/*
 * Callback handed a ResponseProvider, from which a PayEvent can be read.
 */
package com.huawei.cloudplus.common.callback;

public interface ResponseProviderListener {

	void onResponse(ResponseProvider response);
}
