/*
 * Forwards a code extracted from an SMS to the SmsCodeHelper's listener as status 2011, and skips
 * it when no listener is set.
 */
package com.huawei.pay.sms;

import com.huawei.pay.sms.callback.SmsListener;

final class SmsCodeAdapter implements SmsListener {
    final SmsCodeHelper helper;

    SmsCodeAdapter(SmsCodeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onSmsReceived(String code) {
        if (this.helper.listener != null) {
            this.helper.listener.onStatus(2011, code);
        }
    }
}
