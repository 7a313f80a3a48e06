/*
 * Callback that receives two ints, selected and total, when a range changes.
 */
package com.huawei.cloudplus.common.uiutil;

public interface SelectionListener {

	void onRangeChanged(int selected, int total);
}
