/*
 * Observes SMS provider changes for an SmsReadHelper. On each change it starts a new
 * SmsQueryThread, so the provider query runs off the handler's thread.
 */
package com.huawei.pay.sms;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsContentObserver extends ContentObserver {
    final SmsReadHelper helper;

    public SmsContentObserver(SmsReadHelper smsReadHelper, Handler handler) {
        super(handler);
        this.helper = smsReadHelper;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        new SmsQueryThread(this).start();
    }
}
