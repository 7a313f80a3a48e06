/*
 * Callbacks for the checked and unchecked states, plus isShow returning a boolean.
 */
package com.huawei.cloudplus.common.interfaces;

public interface IcheckBoxClick {
	void isChecked();
	void isNotChecked();
	boolean isShow();
}
