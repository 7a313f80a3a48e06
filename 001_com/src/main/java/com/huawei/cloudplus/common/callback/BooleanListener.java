/*
 * Callback receiving a boolean state change whose parameter is named isPause.
 */
package com.huawei.cloudplus.common.callback;

public interface BooleanListener {
	void onStateChanged(boolean isPause);
}
