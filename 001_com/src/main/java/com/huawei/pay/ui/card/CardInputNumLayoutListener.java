package com.huawei.pay.ui.card;

final class CardInputNumLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    CardInputNumLayoutListener(CardInputNumActivity activity)
    {
        this.activity = activity;
    }

    public final void onGlobalLayout()
    {
        CardInputNumActivity.access$3400(activity, 0);
        activity.keyBoardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    final CardInputNumActivity activity;
}
