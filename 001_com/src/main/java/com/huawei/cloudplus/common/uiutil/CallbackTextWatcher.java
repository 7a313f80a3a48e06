/*
 * TextWatcher that forwards every text change to an IEditTextChanged listener as
 * onTextChanged(null, null), without the old or new text, so the listener learns only that the
 * field changed.
 */
package com.huawei.cloudplus.common.uiutil;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.cloudplus.common.interfaces.IEditTextChanged;

final class CallbackTextWatcher implements TextWatcher
{

    private final IEditTextChanged listener;

    CallbackTextWatcher(final IEditTextChanged listener)
    {
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(final Editable s)
    {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {

        // 监听到输入字段的变化，马上回调
        listener.onTextChanged(null, null);
    }
}
