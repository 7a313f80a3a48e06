/*
 * Callback with no arguments for a click on a link.
 */
package com.huawei.cloudplus.common.interfaces;

public interface ILinkOnClick {
	void onClicked();
}
