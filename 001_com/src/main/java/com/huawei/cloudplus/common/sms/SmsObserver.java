package com.huawei.cloudplus.common.sms;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Starts a new SmsCheckThread on every provider change, so the query runs off the handler's
 * thread; quick successive changes can start several checks at once.
 */
final class SmsObserver extends ContentObserver {
    final SmsCodeWatcher owner;

    public SmsObserver(SmsCodeWatcher watcher, Handler handler) {
        super(handler);
        this.owner = watcher;
    }

    @Override
    final public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Thread thread = new SmsCheckThread(this);
        thread.start();
    }
}
