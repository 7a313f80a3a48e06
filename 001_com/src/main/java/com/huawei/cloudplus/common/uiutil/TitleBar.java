/*
 * Sets up the shared header of a payment screen on the given activity. It finds header views by
 * resource name or id, chooses which of two header layouts is visible, and applies their
 * backgrounds. A style of 1 shows the main header with its icon and keeps its title view in
 * payTitle. Any other style shows the item header with a title and a divider line, and every style
 * except 9 also styles a back button. The activity's layout must already contain these views,
 * because each lookup is dereferenced without a null check.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 公共业务标题栏实现
 *
 */
public class TitleBar {
public Activity activity;

public PayRequest payConfig;

/**
 * Set only for styles other than 1 and 9; otherwise it stays unassigned.
 */
protected ImageButton backButton;

/**
 * Set for every style except 1.
 */
protected TextView titleText;

protected ImageView headerLine;

/**
 * Set only for style 1.
 */
protected TextView payTitle;

public TitleBar(Activity activity, PayRequest payConfig) {
    this.activity = activity;
    this.payConfig = payConfig;
}

/**
 * 
 * 加载标题栏
 * @param style
 */

protected final void applyHeaderStyle(int style) {
    
    // These ids are resolved by name through getIdentifier, against the activity's own package
    // name.
    LinearLayout popHead = (LinearLayout) activity.findViewById(activity.getResources()
            .getIdentifier("huaweipay_all_pop_head", "id",
                    activity.getPackageName()));
    LinearLayout poppayitemHead = (LinearLayout) activity.findViewById(activity.getResources()
            .getIdentifier("huaweipay_all_pop_payitem_head", "id",
                    activity.getPackageName()));
    
    if (style == 1) {
        popHead.setVisibility(View.VISIBLE);
        poppayitemHead.setVisibility(View.GONE);
        popHead.setBackgroundResource(R.drawable.huaweipay_popup_head_140);
        ImageView telPurseIcon = (ImageView) activity
                .findViewById(activity.getResources().getIdentifier("huaweipay_telpurse_icon", "id",
                        activity.getPackageName()));
        
        telPurseIcon.setBackgroundResource(R.drawable.huaweipay_title_140);
        payTitle = (TextView) activity
                .findViewById(activity.getResources().getIdentifier("huaweipay_payselect_title","id",
                        activity.getPackageName()));
    } else {
        popHead.setVisibility(View.GONE);
        poppayitemHead.setVisibility(View.VISIBLE);
        if (style != 9) {
            poppayitemHead.setBackgroundResource(R.drawable.huaweipay_popup_head_140);
            backButton = (ImageButton) activity
                    .findViewById(R.id.huaweipay_head_back_imagebutton);
            // A ColorDrawable of color 0 is passed to createButtonBackground together with the
            // back image, which is given twice.
            ColorDrawable clrdrb = new ColorDrawable(0);
            backButton.setBackgroundDrawable(PayUtils.createButtonBackground(clrdrb,activity.getResources().getDrawable(R.drawable.huaweipay_title_back),
                    activity.getResources().getDrawable(R.drawable.huaweipay_title_back)));
            backButton.setImageResource(R.drawable.huaweipay_title_icon_back_140);
            
        }
        ImageView head1 = (ImageView) activity.findViewById(activity.getResources().getIdentifier("huaweipy_head_imageview1", "id",
                                activity.getPackageName()));
        
        head1.setBackgroundResource(R.drawable.huaweipay_title_line_140);
        
        titleText = (TextView) activity
                .findViewById(R.id.huaweipay_head_title_textview);
        headerLine = (ImageView) activity
                .findViewById(R.id.huaweipay_head_imageview2);
        headerLine.setBackgroundResource(R.drawable.huaweipay_title_line_140);
        // The divider gets its background and is then hidden.
        headerLine.setVisibility(View.GONE);
    }
}

}
