/*
 * Single callback for a cancel action that returns a boolean to its caller.
 */
package com.huawei.cloudplus.common.interfaces;

public interface ICancelListener {
	boolean onCancel();
}
