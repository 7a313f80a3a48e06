/*
 * Text watcher that calls its callback with two nulls on every text change and ignores the text
 * itself. The callback must be non-null, because it is called without a check.
 */
package com.huawei.cloudplus.common.uiutil;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.cloudplus.common.callback.KeyValueCallback;

final class SimpleTextWatcher implements TextWatcher {
	private final KeyValueCallback listener;

	SimpleTextWatcher(KeyValueCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		listener.onKeyValue(null, null);
	}
}
