/*
 * One-shot layout listener: on the next layout pass it scrolls the activity to position 0, then
 * removes itself from keyBoardView's tree observer so later layouts leave the scroll alone.
 */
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
        activity.scrollToPosition(0);
        activity.keyBoardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    final CardInputNumActivity activity;
}
