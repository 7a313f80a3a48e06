/*
 * One-shot layout listener added when the number keyboard appears: once laid out, scrolls the
 * activity to the card-holder header's measured height and removes itself from keyBoardView's
 * observer.
 */
package com.huawei.pay.ui.card;

final class CardInputNumMeasureListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    CardInputNumMeasureListener(CardInputNumTouchListener cardinputnumtouchlistener)
    {
        touchListener = cardinputnumtouchlistener;
    }

    public final void onGlobalLayout()
    {
        int i = touchListener.activity.cardHolderTopLayout.getMeasuredHeight();
        touchListener.activity.scrollToPosition(i);
        touchListener.activity.keyBoardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    final CardInputNumTouchListener touchListener;
}
