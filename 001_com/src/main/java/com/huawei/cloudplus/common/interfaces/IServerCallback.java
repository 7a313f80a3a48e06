/*
 * Callback for a server reply, passing the response string on success or on error.
 */
package com.huawei.cloudplus.common.interfaces;

public interface IServerCallback {
	boolean onSucess(final String str);
	boolean onError(final String str);
}
