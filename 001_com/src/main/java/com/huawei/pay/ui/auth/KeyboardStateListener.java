/*
 * Keyboard-state callback for CardVerifyFragment. On state -4 it refills the shared Rect with the
 * window's current visible frame and re-runs adjustLayout; other states are ignored. initialBottom
 * is the visible bottom captured when the fragment's view was created.
 */
package com.huawei.pay.ui.auth;

import android.graphics.Rect;

import com.huawei.pay.ui.widget.TabSelectListener;

final class KeyboardStateListener implements TabSelectListener {
    final CardVerifyFragment fragment;

    final Rect rect;

    final int initialBottom;

    @Override
    public final void onTabIndexChanged(int keyBoardState) {
        if (keyBoardState == -4) {
            fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (initialBottom - rect.bottom > 300) {
                fragment.adjustLayout();
            } else {
                fragment.adjustLayout();
            }
        }
    }

    KeyboardStateListener(CardVerifyFragment fragment, Rect rect, int initialBottom) {
        this.fragment = fragment;
        this.rect = rect;
        this.initialBottom = initialBottom;
    }
}
