/*
 * Waits for the next layout pass after the note layout appears, so heights are measured before
 * scrolling. It then posts a ScrollToBottomTask on the fragment's handler, or logs if a view is
 * missing. Finally it unregisters itself.
 */
package com.huawei.pay.ui.phonebill;

import android.view.ViewTreeObserver;

import com.huawei.pay.log.HwPayLog;

final class NoteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CheckBoxListener checkListener;

    NoteLayoutListener(CheckBoxListener checkBoxListener) {
        checkListener = checkBoxListener;
    }

    @Override
    public final void onGlobalLayout() {
        if (checkListener.scrollView == null || checkListener.noteLayout == null) {
            HwPayLog.logInfo("scrollTobottom scrollView is null or innerView is null");
        } else {
            checkListener.fragment.handler.post(new ScrollToBottomTask(checkListener.fragment, checkListener.noteLayout, checkListener.scrollView));
        }
        // Removal happens on both branches, so the listener fires once per check instead of on
        // every later layout.
        checkListener.fragment.noteLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
