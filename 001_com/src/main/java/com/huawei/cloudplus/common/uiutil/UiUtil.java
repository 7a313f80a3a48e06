/*
 * Holds small view helpers: a blank LinearLayout for a context, and a delete-icon drawable loaded
 * once into a static field with its bounds set to its minimum size.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.android.hwpay.R;

public class UiUtil {

    public static View getBlankBackground(Context context) {
        LinearLayout background = new LinearLayout(context);
        new LinearLayout.LayoutParams(-1, -1);
        return background;
    }

    private static Drawable drawable;

    public static Drawable getRightDrawable(Context mContext) {
        // The cache is never reset, so later calls return the first drawable whatever context is
        // passed.
        if (drawable == null) {
            drawable = mContext.getResources().getDrawable(R.drawable.huaweipay_delete);
            drawable
                    .setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }
}
