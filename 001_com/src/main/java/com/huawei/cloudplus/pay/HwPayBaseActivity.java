/*
 * Base screen for the payment pages: onCreate inflates the shared popup layout and stores its
 * header, title, body, button, divider and footer views in protected fields for subclasses to fill
 * in. The title back button and the line view under the header start hidden. applyTheme restyles
 * the header, back button and body, so it depends on onCreate having run first; calling it earlier
 * dereferences null fields.
 */
package com.huawei.cloudplus.pay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.uiutil.InputMethodLinearLayout;
import com.huawei.cloudplus.common.util.PayUtils;

public class HwPayBaseActivity extends FragmentActivity {
    /**
     * 父布局
     */
    protected InputMethodLinearLayout rootLayout;
    /**
     * 弹窗头部布局
     */
    protected LinearLayout headLayout;
    /**
     * 标题左上角后退按钮
     */
    protected ImageButton backButton;
    /**
     * 标题文字
     */
    protected TextView titleText;
    /**
     * 弹窗主体布局
     */
    protected RelativeLayout bodyLayout;
    /**
     * 主体上方布局
     */
    protected RelativeLayout aboveLayout;
    /**
     * 底部按钮
     */
    protected Button firstBottomButton;
    /**
     * 上方按钮
     */
    protected Button secondAboveButton;
    /**
     * 分隔线图片
     */
    public ImageView lineImage;
    /**
     * 底部文字
     */
    public TextView bottomText;

    /**
     * apply theme
     */
    protected final void applyTheme() {
        // Switches to the popup-style drawables: the header gets a fixed 58 dp height, converted
        // to pixels by dipToPx, and the back button's all-screen background set in onCreate is
        // replaced.
        headLayout.setBackgroundResource(R.drawable.huaweipay_popup_head_140);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                PayUtils.dipToPx(this, 58f));
        headLayout.setLayoutParams(headParams);
        backButton.setBackgroundDrawable(PayUtils.createButtonBackground(new ColorDrawable(Color.TRANSPARENT),
                getResources().getDrawable(R.drawable.huaweipay_title_back),
                getResources().getDrawable(R.drawable.huaweipay_title_back)));
        bodyLayout.setBackgroundResource(R.drawable.huaweipay_all_pop_body_140);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, because Android throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_main_layout);
        // Each cast must match the view type declared in base_main_layout, otherwise a
        // ClassCastException is thrown here.
        rootLayout = (InputMethodLinearLayout) findViewById(R.id.parent_main_bg);
        headLayout = (LinearLayout) findViewById(R.id.huaweipay_all_pop_head);
        backButton = (ImageButton) findViewById(R.id.huaweipay_telpurse_icon);
        // The divider under the header and the back button stay hidden until a subclass shows
        // them.
        findViewById(R.id.huaweipay_line).setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.huaweipay_title_icon_back_140);
        backButton.setBackgroundDrawable(PayUtils.createButtonBackground(new ColorDrawable(Color.TRANSPARENT),
                getResources().getDrawable(R.drawable.huaweipay_title_back_all_screen),
                getResources().getDrawable(R.drawable.huaweipay_title_back_all_screen)));
        titleText = (TextView) findViewById(R.id.huaweipay_payselect_title);
        bodyLayout = (RelativeLayout) findViewById(R.id.huaweipay_body_main_relativerlayout);
        aboveLayout = (RelativeLayout) findViewById(R.id.huaweipay_body_main_above_layout);
        firstBottomButton = (Button) findViewById(R.id.first_bottom_button);
        secondAboveButton = (Button) findViewById(R.id.second_above_button);
        lineImage = (ImageView) findViewById(R.id.image_line);
        bottomText = (TextView) findViewById(R.id.huaweipay_bottom_text);
        // super.onCreate runs only after the views are bound, so every field is already set when a
        // subclass's call to it returns.
        super.onCreate(savedInstanceState);
    }
}
