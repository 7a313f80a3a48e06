package com.huawei.cloudplus.common.callback;

/**
 * Single-method callback taking one string key and value.
 */
public interface KeyValueCallback {

	/**
	 * Called with a key/value pair.
	 */
	void onKeyValue(String key, String value);
}
