/*
 * Receives tick and finish events, which SmsCountDownTimer forwards unchanged.
 */
package com.huawei.pay.sms;

public interface CountDownListener {
    void onFinish();

    void onTick(long millisUntilFinished);
}
