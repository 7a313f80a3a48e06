/*
 * Turns timer events into listener status updates for an SmsCodeHelper. Each tick reports the
 * remaining whole seconds with code 3002, and the finish reports code 3001 and stops watching for
 * incoming SMS.
 */
package com.huawei.pay.sms;

final class CountDownAdapter implements CountDownListener {
    final SmsCodeHelper helper;

    CountDownAdapter(SmsCodeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onFinish() {
        if (this.helper.listener != null) {
            this.helper.listener.onStatus(3001, "");
        }
        if (this.helper.readSmsHelper != null) {
            this.helper.readSmsHelper.unregister();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.helper.listener != null) {
            // Integer division truncates, so 59500 ms left is reported as "59".
            this.helper.listener.onStatus(3002, "" + millisUntilFinished / 1000L);
        }
    }
}
