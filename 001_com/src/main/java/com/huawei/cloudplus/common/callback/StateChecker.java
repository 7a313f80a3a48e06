/*
 * Reports two separate boolean states through isActive and isReady.
 */
package com.huawei.cloudplus.common.callback;

public interface StateChecker {

	boolean isActive();

	boolean isReady();
}
