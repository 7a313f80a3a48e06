/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never sees it.
 */
package com.huawei.pay.ui.auth;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
    private TouchBlocker() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Delegates to the private constructor; the byte is ignored.
     */
    TouchBlocker(byte unused) {
        this();
    }
}
