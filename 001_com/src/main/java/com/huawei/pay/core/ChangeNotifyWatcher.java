/*
 * Forwards every text change of a field to a PayCompletionListener through onTextChanged, ignoring
 * the before and after callbacks.
 */
package com.huawei.pay.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.pay.callback.PayCompletionListener;

final class ChangeNotifyWatcher implements TextWatcher {
    final PayCompletionListener listener;

    ChangeNotifyWatcher(PayCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Nothing checks the listener, so a null one throws on the first change.
        this.listener.onComplete();
    }
}
