/*
 * Extends Lifecycle's start2 and stop with a third call, finish.
 */
package com.huawei.cloudplus.common.callback;

public interface FinishableLifecycle extends Lifecycle {

	void finish();
}
