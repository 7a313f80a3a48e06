/*
 * Watches a text field and reports edits to two optional callbacks. The first gets the old and new
 * text when non-empty text replaces non-empty text. The second is called with two nulls on every
 * onTextChanged.
 */
package com.huawei.cloudplus.common.uiutil;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class ChangeTextWatcher implements TextWatcher {

	private final KeyValueCallback changeListener;
	private final KeyValueCallback secondaryListener;
	String previousText ;

	ChangeTextWatcher(KeyValueCallback listener, KeyValueCallback secondary) {
		changeListener = listener;
		secondaryListener = secondary;
		previousText = null;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Captured before the edit so that onTextChanged can pass the old value on; null input is
		// stored as null.
		previousText = (s == null ? null : s.toString());
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		//如果之前的有内容,说明修改掉了
		if (!TextUtils.isEmpty(s)) {
			if (!TextUtils.isEmpty(previousText) ){
				if ( changeListener != null ) {
					changeListener.onKeyValue(previousText.toString(),s.toString());
				}
			}
		}
		if (secondaryListener != null) {
			secondaryListener.onKeyValue(null, null);
		}
	}
}
