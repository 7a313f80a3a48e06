/*
 * Tab listener for CardInfoOobeActivity that switches three margins between two layouts. The
 * layout params are captured once at construction and changed in place, and each change is
 * followed by setLayoutParams so the container, title and image lay out again.
 */
package com.huawei.pay.ui.oobe;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.pay.ui.widget.TabSelectListener;
import com.huawei.pay.core.PayUtils;

final class LayoutMarginListener implements
        TabSelectListener {

    final com.huawei.pay.ui.oobe.CardInfoOobeActivity activity;
    /**
     * Each params object belongs to the view passed beside it; holding the same objects is what
     * lets onTabIndexChanged edit and re-apply them.
     */
    final android.widget.RelativeLayout.LayoutParams containerParams;
    final LinearLayout container;
    final android.widget.RelativeLayout.LayoutParams titleParams;
    final android.widget.RelativeLayout.LayoutParams imageParams;
    final TextView titleView;
    final ImageView imageView;


    LayoutMarginListener(CardInfoOobeActivity activity, android.widget.RelativeLayout.LayoutParams containerParams, LinearLayout container,
            android.widget.RelativeLayout.LayoutParams titleParams, android.widget.RelativeLayout.LayoutParams imageParams, TextView titleView,
            ImageView imageView) {
        this.activity = activity;
        this.containerParams = containerParams;
        this.container = container;
        this.titleParams = titleParams;
        this.imageParams = imageParams;
        this.titleView = titleView;
        this.imageView = imageView;
    }

    @Override
    public final void onTabIndexChanged(int index) {
        // Index -2 sets container bottom 28, title top 38 and image top 41; index -3 sets 14, 0
        // and 8. Each amount goes through PayUtils.dpToPx with the activity context, and any other
        // index leaves the layout unchanged.
        switch (index) {
            case -2:
                containerParams.bottomMargin = (PayUtils.dpToPx(activity.mContext, 28F));
                container.setLayoutParams(containerParams);
                titleParams.topMargin = (PayUtils.dpToPx(activity.mContext, 38F));
                imageParams.topMargin = (PayUtils.dpToPx(activity.mContext, 41F));
                titleView.setLayoutParams(titleParams);
                imageView.setLayoutParams(imageParams);
                break;
            
            case -3:
                containerParams.bottomMargin = (PayUtils.dpToPx(activity.mContext, 14F));
                container.setLayoutParams(containerParams);
                titleParams.topMargin = (PayUtils.dpToPx(activity.mContext, 0.0F));
                imageParams.topMargin = (PayUtils.dpToPx(activity.mContext, 8F));
                titleView.setLayoutParams(titleParams);
                imageView.setLayoutParams(imageParams);
                break;
            
            default:
                break;
        }
    }
}
