/*
 * Pair of callbacks for a positive or a negative button click.
 */
package com.huawei.cloudplus.common.interfaces;

public interface IButtonOnClick {
	void positiveButtonClick();
	void negativeButtonClick();
}
