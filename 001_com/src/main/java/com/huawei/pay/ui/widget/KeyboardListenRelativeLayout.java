/*
 * Watches its own height in onSizeChanged and reports keyboard shows and hides through the
 * listener's onTabIndexChanged, using the tab callback with negative codes.
 */
package com.huawei.pay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Tells its listener when the soft keyboard shows (-3, the layout shrinks) or hides (-2, it grows
 * back).
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    /**
     * Null until set; while it is null, size changes are ignored.
     */
    private TabSelectListener keyboardStateListener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(TabSelectListener listener) {
        keyboardStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so the first sizing is skipped; a drop from 1800 to 1100
        // sends -3.
        if (keyboardStateListener != null && oldh != 0 && h != oldh) {
            keyboardStateListener.onTabIndexChanged(h < oldh ? -3 : -2);
        }
    }
}
