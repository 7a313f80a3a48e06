/*
 * When run, scrolls the activity's topScrollView to the stored vertical offset, always at x 0.
 */
package com.huawei.pay.ui.card;

final class ScrollToRunnable implements Runnable {
    final CardInputNumActivity activity;
    final int scrollY;

    ScrollToRunnable(CardInputNumActivity activity, int scrollY) {
        this.activity = activity;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        this.activity.topScrollView.scrollTo(0, this.scrollY);
    }
}
