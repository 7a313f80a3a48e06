package com.huawei.pay.ui.card;

import android.view.View;

import com.huawei.pay.log.HwPayLog;

final class CardInfoBaseScrollRunnable
    implements Runnable
{

    CardInfoBaseScrollRunnable(CardInfoBaseActivity cardinfobaseactivity, View view, View view1)
    {
        activity = cardinfobaseactivity;
        firstView = view;
        scrollView = view1;
    }

    public final void run()
    {
        int i = firstView.getMeasuredHeight() - scrollView.getHeight();
        HwPayLog.logError((new StringBuilder("cardInfoScrollView :")).append(activity.scrollLayout).toString());
        int j = i;
        if(i < 0)
            j = 0;
        scrollView.scrollTo(0, j);
    }

    final View firstView;
    final CardInfoBaseActivity activity;
    final View scrollView;
}
