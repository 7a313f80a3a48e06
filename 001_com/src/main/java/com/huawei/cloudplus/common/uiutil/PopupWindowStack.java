/*
 * Collects PopupWindows in a lazily created stack so they can be closed together.
 * dismissAllPopupWindow dismisses each one in insertion order, skips nulls, then empties the
 * stack.
 */
package com.huawei.cloudplus.common.uiutil;

import android.widget.PopupWindow;

import java.util.Stack;

public class PopupWindowStack {
    private Stack<PopupWindow> popupWindowStack;
    private PopupWindowStack popStack;

    public PopupWindowStack getInstance() {
        if (null == popStack) {
            popStack = new PopupWindowStack();
        }
        return this.popStack;
    }

    public void addPopupWindow(PopupWindow popupWindow) {

        // The stack is created on the first add; null windows are accepted and skipped when
        // dismissing.
        if (null == popupWindowStack) {
            popupWindowStack = new Stack<PopupWindow>();
        }
        popupWindowStack.add(popupWindow);
    }

    public void dismissAllPopupWindow() {
        if (this.popupWindowStack != null) {
            for (PopupWindow popupWindow : this.popupWindowStack) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
            this.popupWindowStack.clear();
        }
    }
}
