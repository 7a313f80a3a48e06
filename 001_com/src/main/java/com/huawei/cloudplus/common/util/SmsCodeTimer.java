/*
 * Sixty-second countdown, ticking once per second, that drives a button. For the button whose id
 * is 1010 it shows the seconds left on each tick and restores the button's text, enabled state,
 * colour and background when time runs out. For any other button ticks do nothing and the button
 * is clicked programmatically at the end.
 */
package com.huawei.cloudplus.common.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.huawei.android.hwpay.R;

public final class SmsCodeTimer extends CountDownTimer {
    private Activity activity;

    private Button button;

    private int buttonId = -10;

    public SmsCodeTimer(Activity activity, Button button) {
        super(60000L, 1000L);
        this.activity = activity;
        this.button = button;
        // The id is read once here, so changing the button's id later does not change which branch
        // runs.
        this.buttonId = button.getId();
    }

    @Override
    public void onFinish() {
        if (1010 == this.buttonId) {
            button.setText(R.string.huaweipay_sms_code_button_again);
            button.setEnabled(true);
            button.setTextColor(activity.getResources()
                    .getColorStateList(R.color.button_text_color_plain));
            button.setBackgroundResource(R.drawable.huaweipay_small_btn);
        } else {
            button.performClick();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 45999 ms left shows 45.
        long seconds = millisUntilFinished / 1000;
        if (1010 == this.buttonId) {
            button.setText(new StringBuilder(String.valueOf(seconds))
                    .append(activity.getResources().getString(
                            R.string.huaweipay_sms_code_button_left))
                    .toString());
        }
    }
}
