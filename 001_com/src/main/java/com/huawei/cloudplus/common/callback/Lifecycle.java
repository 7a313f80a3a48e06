/*
 * Declares the start2 and stop calls that FinishableLifecycle builds on.
 */
package com.huawei.cloudplus.common.callback;

public interface Lifecycle {

	public void start2();

	public void stop();
}
