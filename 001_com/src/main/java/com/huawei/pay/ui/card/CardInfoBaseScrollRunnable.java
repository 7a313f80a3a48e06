/*
 * Scrolls scrollView so that the bottom of firstView is in view.
 */
package com.huawei.pay.ui.card;

import android.view.View;

import com.huawei.pay.log.HwPayLog;

final class CardInfoBaseScrollRunnable
    implements Runnable
{

    CardInfoBaseScrollRunnable(CardInfoBaseActivity activity, View firstView, View scrollView)
    {
        this.activity = activity;
        this.firstView = firstView;
        this.scrollView = scrollView;
    }

    public final void run()
    {
        int maxScroll = firstView.getMeasuredHeight() - scrollView.getHeight();
        HwPayLog.logError((new StringBuilder("cardInfoScrollView :")).append(activity.scrollLayout).toString());
        int scrollY = maxScroll;
        // Content shorter than the viewport gives a negative offset, which is clamped to 0:
        // heights 400 and 600 give 0, while 900 and 600 give 300.
        if(maxScroll < 0)
            scrollY = 0;
        scrollView.scrollTo(0, scrollY);
    }

    final View firstView;
    final CardInfoBaseActivity activity;
    final View scrollView;
}
