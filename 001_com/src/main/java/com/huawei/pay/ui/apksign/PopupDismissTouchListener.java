/*
 * Dismisses the popup window held by PopupHolder when an ACTION_OUTSIDE touch arrives. It returns
 * false so no touch is consumed and normal handling continues.
 */
package com.huawei.pay.ui.apksign;

import android.view.MotionEvent;
import android.view.View;

public final class PopupDismissTouchListener implements android.view.View.OnTouchListener
{
    final PopupHolder popupHolder;

    public PopupDismissTouchListener(PopupHolder popupholder)
    {
        popupHolder = popupholder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            popupHolder.popupWindow.dismiss();
        }
        return false;
    }
}
