/*
 * Callbacks for a password error and an SMS error, each returning a boolean.
 */
package com.huawei.cloudplus.common.interfaces;

public interface ICallback {
	boolean passwordErrorCallback();
	boolean smsErrorCallback();
}
