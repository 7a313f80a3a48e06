/*
 * Holds the popup window that PopupDismissTouchListener dismisses. measureView measures a view
 * with unspecified specs to get its natural size as {width, height}.
 */
package com.huawei.pay.ui.apksign;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupHolder
{
    public PopupWindow popupWindow;

    public static int[] measureView(View view)
    {
        int[] viewSize = new int[2];
        int specMode = View.MeasureSpec.UNSPECIFIED;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, specMode),
            View.MeasureSpec.makeMeasureSpec(0, specMode));
        viewSize[0] = view.getMeasuredWidth();
        viewSize[1] = view.getMeasuredHeight();
        return viewSize;
    }
}
