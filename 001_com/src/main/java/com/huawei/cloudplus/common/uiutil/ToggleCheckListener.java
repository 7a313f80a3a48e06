/*
 * Reacts to the toggle changing. It first tells the BooleanListener the new state, then moves the
 * thumb to the matching edge of the toggle, swaps its drawable and slides it in over 200 ms.
 */
package com.huawei.cloudplus.common.uiutil;

import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.BooleanListener;
import com.huawei.cloudplus.common.util.PayUtils;

final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ToggleThumbController controller;

    private final BooleanListener listener;

    ToggleCheckListener(ToggleThumbController controller, BooleanListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is told before any layout change, and this runs on every change, whether a
        // tap or code calling setChecked caused it.
        this.listener.onStateChanged(isChecked);
        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams)controller.thumb.getLayoutParams();
        if (isChecked) {
            thumbParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_StartOnBoot);
            thumbParams.addRule(RelativeLayout.ALIGN_LEFT, -1);
            controller.thumb.setLayoutParams(thumbParams);
            controller.thumb.setImageResource(R.drawable.progress_thumb_selector);
            // The thumb is laid out at the right edge and then animated from thumbOffset dp on the
            // left back to 0, so it appears to slide right. With 25, it starts 25 dp left of its
            // new place, converted to pixels by dipToPx.
            TranslateAnimation animation = new TranslateAnimation(
                    PayUtils.dipToPx(this.controller.toggle.getContext(), (float) -ToggleThumbController.thumbOffset), 0.0F, 0.0F, 0.0F);
            animation.setDuration(200L);
            controller.thumb.startAnimation(animation);
        } else {
            thumbParams.addRule(RelativeLayout.ALIGN_RIGHT, -1);
            thumbParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_StartOnBoot);
            controller.thumb.setLayoutParams(thumbParams);
            controller.thumb.setImageResource(R.drawable.progress_thumb_off_selector);
            // In the mirror case the thumb starts 25 dp right of its new left-aligned place and
            // slides left.
            TranslateAnimation animation = new TranslateAnimation(
                    PayUtils.dipToPx(this.controller.toggle.getContext(), (float) ToggleThumbController.thumbOffset), 0.0F, 0.0F, 0.0F);
            animation.setDuration(200L);
            controller.thumb.startAnimation(animation);
        }
    }
}
