/*
 * Scrolls the scroll view so the bottom of the inner view is visible, using heights measured by
 * the preceding layout pass.
 */
package com.huawei.pay.ui.phonebill;

import android.view.View;

import com.huawei.wallet.common.log.Logger;

final class ScrollToBottomTask implements Runnable {
    final PhoneBillDialogFragment fragment;
    final View innerView;
    final View scrollView;

    ScrollToBottomTask(PhoneBillDialogFragment fragment, View innerView, View scrollView) {
        this.fragment = fragment;
        this.innerView = innerView;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        // An 900 px inner view in a 600 px scroll view gives 300. Shorter content gives a negative
        // difference, which is clamped to 0.
        int measuredHeight = this.innerView.getMeasuredHeight() - this.scrollView.getHeight();
        int i = measuredHeight < 0 ? 0 : measuredHeight;
        Logger.d("hwpaysdk", "mDonotNoticeCheckBox " + this.fragment.noteAgainCheckBox, false);
        this.scrollView.scrollTo(0, i);
    }
}
