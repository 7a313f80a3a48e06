/*
 * Callback given the old and the new text when an input's text changes.
 */
package com.huawei.cloudplus.common.interfaces;

public interface IEditTextChanged {
	void onTextChanged(String old_paystr , String new_paystr);
}
