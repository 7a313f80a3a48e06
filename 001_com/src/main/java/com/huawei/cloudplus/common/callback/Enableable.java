/*
 * Reports through isEnabled whether the implementing object is enabled.
 */
package com.huawei.cloudplus.common.callback;

public interface Enableable {

	boolean isEnabled();

}
