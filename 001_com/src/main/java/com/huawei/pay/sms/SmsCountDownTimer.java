/*
 * CountDownTimer with a fixed one-second interval that forwards each tick and the finish to a
 * CountDownListener.
 */
package com.huawei.pay.sms;

import android.os.CountDownTimer;

import com.huawei.wallet.common.log.Logger;

public final class SmsCountDownTimer extends CountDownTimer {
    private CountDownListener listener;

    /**
     * millisInFuture comes from SmsCodeHelper.countDownMillis. The listener is called without a
     * null check, so it must be set.
     */
    public SmsCountDownTimer(long millisInFuture, CountDownListener listener) {
        super(millisInFuture, 1000L);
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
        cancel();
        Logger.log("CountDownTimerTool", "count down finsh.", false);
        this.listener.onFinish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.listener.onTick(millisUntilFinished);
    }
}
