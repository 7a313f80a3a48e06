/*
 * TextWatcher that reports each edit to two listeners. firstListener gets the text before and
 * after the change, but only when both are non-empty. secondListener gets a bare
 * onTextChanged(null, null) on every change. The old text is captured in beforeTextChanged, which
 * Android calls before onTextChanged for the same edit.
 */
package com.huawei.cloudplus.common.uiutil;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.cloudplus.common.interfaces.IEditTextChanged;

/**
 * 输入框输入变化监听器
 */
final class DualTextWatcher implements TextWatcher
{

    /**
     * 输入变化回调
     */
    private final IEditTextChanged firstListener;

    /**
     * 输入变化回调
     */
    private final IEditTextChanged secondListener;

    /**
     * A snapshot of the text before the current edit; null if the watcher is passed null.
     */
    String previousText;

    DualTextWatcher(final IEditTextChanged firstListener, final IEditTextChanged secondListener)
    {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        previousText = null;
    }

    @Override
    public final void afterTextChanged(final Editable s)
    {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
        previousText = s == null ? null : s.toString();
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {

        // 监听到输入字段的变化，马上回调

        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(previousText) && firstListener != null)
        {
            firstListener.onTextChanged(previousText.toString(), s.toString());
        }
        if (secondListener != null)
        {
            secondListener.onTextChanged(null, null);
        }
    }
}
