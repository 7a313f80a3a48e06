/*
 * Forwards a long press to the keyboard view's listener as onDeleteLongPress, and does nothing
 * when no listener is set.
 */
package com.huawei.pay.ui.widget;

import android.view.View;

final class KeyBoardLongClickListener implements View.OnLongClickListener {
    final HwPayKeyBoardView keyBoardView;

    KeyBoardLongClickListener(HwPayKeyBoardView hwPayKeyBoardView) {
        this.keyBoardView = hwPayKeyBoardView;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (this.keyBoardView.keyBoardListener != null) {
            this.keyBoardView.keyBoardListener.onDeleteLongPress();
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
