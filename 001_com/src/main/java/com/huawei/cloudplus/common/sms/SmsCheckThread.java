/*
 * Checks, on its own thread, whether the newest SMS containing the verification keyword arrived
 * after the watcher's baseline message and holds a code. When it does, the code is posted to the
 * watcher's handler as message 2011 and the watcher unregisters. Otherwise the watcher stays
 * registered for the next change.
 */
package com.huawei.cloudplus.common.sms;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudplus.common.util.PayUtils;

final class SmsCheckThread extends Thread {
    final SmsObserver observer;

    SmsCheckThread(SmsObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    final public void run() {
        SmsCodeWatcher watcher = observer.owner;
        SmsInfo sms = SmsReader.getInstance(watcher.context).getLatestSms();
        PayUtils.logDebug(SmsCodeWatcher.TAG, "sms " + sms+" smsLast " + watcher.lastSms);
        boolean done = false;
        // The baseline is taken at register time and never advanced here, so every later check
        // compares against that same message; a placeholder baseline has id -1, which any real row
        // exceeds.
        if(sms != null && sms.smsId > watcher.lastSms.smsId){
            watcher.smsCode = PayUtils.extractVerificationCode(sms.body);
            PayUtils.logDebug(SmsCodeWatcher.TAG, "smsCode "+watcher.smsCode);
            // Any value other than "NO" counts as a found code; a "NO" leaves the watcher
            // listening.
            if(!"NO".equals(watcher.smsCode)){
                done = true;
            }
        }
        if(done){
            if(watcher.handler != null && !TextUtils.isEmpty(watcher.smsCode)){
                Message msg = watcher.handler.obtainMessage(2011);
                msg.obj = watcher.smsCode;
                watcher.handler.sendMessage(msg);
            }
            // Unregistering happens whenever a code was found, even if no handler was set to
            // receive it.
            watcher.unregister();
        }
    }
}
