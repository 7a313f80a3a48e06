/*
 * Runs a countdown tied to one button. A button whose id is 1010 shows the seconds left on each
 * tick and, at the end, is re-enabled with its resend text and style. Any other button gets no
 * tick updates and is clicked programmatically when the time runs out.
 */
package com.huawei.cloudplus.common.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.interfaces.ICancelListener;

public class PayCountDownTimer extends CountDownTimer {

    private ICancelListener iCancelListener;

    private int buttonID = -10;

    private Activity activity;

    private Button button;

    public PayCountDownTimer(long millisInFuture, long countDownInterval, Activity activity,
            Button button) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
        this.button = button;
        // The id is read once here, so button must be non-null and must already have its final id.
        this.buttonID = button.getId();
    }

    @Override
    public void onFinish() {
        // 结束后恢复短信按钮状态，其他按钮则触发点击
        if (buttonID == 1010) {
            button.setText(R.string.huaweipay_sms_code_button_again);
            button.setEnabled(true);
            button.setTextColor(this.activity.getResources().getColorStateList(
                    R.color.button_text_color_plain));
            button.setBackgroundResource(R.drawable.huaweipay_small_btn);
        } else {
            // performClick runs the button's click listener as if the user had tapped it.
            button.performClick();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division truncates, so 4999 ms left shows as 4.
        long sec = millisUntilFinished / 1000;
        // 判断当前的button是哪一个
        if (buttonID == 1010) {
            button.setText(new StringBuilder(String.valueOf(sec)).append(
                    this.activity.getResources().getString(R.string.huaweipay_sms_code_button_left))
                    .toString());
        }
    }

}
