/*
 * Keeps a thumb image aligned with a toggle button. setToggleState puts the thumb at the right or
 * left edge with the on or off drawable, then attaches a touch listener that flips the toggle and
 * a change listener that moves the thumb.
 */
package com.huawei.cloudplus.common.uiutil;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.BooleanListener;

/**
 * 拇指按钮控制
 *
 */
public final class ToggleThumbController {
    /**
     * Slide distance in dp for the thumb animation, shared by every controller.
     */
    static int thumbOffset = 25;

    ToggleButton toggle;

    ImageButton thumb;

    /**
     * 构造器
     * 
     * @param toggleButton toggle
     * @param imageButton 拇指按钮
     */
    public ToggleThumbController(ToggleButton toggleButton, ImageButton imageButton) {
        this.toggle = toggleButton;
        this.thumb = imageButton;
    }

    public final void setToggleState(boolean check, BooleanListener callback) {
        // The state is set before the change listener below is attached, so this initial value is
        // not reported to the callback.
        toggle.setChecked(check);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)thumb.getLayoutParams();
        if (check) {
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_StartOnBoot);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, -1);
            thumb.setLayoutParams(layoutParams);
            thumb.setImageResource(R.drawable.progress_thumb_selector);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_StartOnBoot);
            thumb.setLayoutParams(layoutParams);
            thumb.setImageResource(R.drawable.progress_thumb_off_selector);
        }

        thumb.setOnTouchListener(new ToggleTouchListener(this));

        toggle.setOnCheckedChangeListener(new ToggleCheckListener(this, callback));
    }
}
