/*
 * Callback for a clicked row, given its position and two strings.
 */
package com.huawei.cloudplus.common.interfaces;

public interface IAdapterCallback {
	void onClicked(int position, String mainData,String deleteData);
}
