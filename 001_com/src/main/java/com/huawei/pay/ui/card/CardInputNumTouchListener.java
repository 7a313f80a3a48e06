/*
 * Drives the card-number field with the custom keyboard. A touch away from the field's icon shows
 * keyBoardView if it is hidden, then passes the event to the field and consumes it. A touch on the
 * icon is not consumed.
 */
package com.huawei.pay.ui.card;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.pay.PayBoolRes;

final class CardInputNumTouchListener
    implements android.view.View.OnTouchListener
{

    CardInputNumTouchListener(CardInputNumActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag1 = false;
        boolean flag = flag1;
        if(!activity.cardNumInput.cardNumberInput.isTouchOnIcon(motionevent))
        {
            flag = flag1;
            if(activity.keyBoardView.getVisibility() != 0)
            {
                activity.keyBoardView.setVisibility(View.VISIBLE);
                // In landscape (orientation 2), when the IsSupportOrientation resource is true,
                // the Next button, the bottom tips and the bottom button bar are hidden while the
                // keyboard shows.
                if(activity.getResources().getBoolean(PayBoolRes.IsSupportOrientation) && activity.getResources().getConfiguration().orientation == 2)
                {
                    activity.nextButton.setVisibility(View.GONE);
                    activity.yeepayBottomTips.setVisibility(View.GONE);
                    activity.bottomBtnLayout.setVisibility(View.GONE);
                }
                // Scrolling waits for the next layout pass so that the header height has been
                // measured.
                android.view.ViewTreeObserver.OnGlobalLayoutListener ongloballayoutlistener = new CardInputNumMeasureListener(this);
                activity.keyBoardView.getViewTreeObserver().addOnGlobalLayoutListener(ongloballayoutlistener);
            }
            activity.cardNumInput.cardNumberInput.onTouchEvent(motionevent);
            flag = true;
        }
        return flag;
    }

    final CardInputNumActivity activity;
}
