/*
 * Watches the SMS provider for a new verification-code message after register() is called.
 * register() stores the newest matching SMS as a baseline and attaches an SmsObserver. Each change
 * starts an SmsCheckThread, which writes smsCode and calls unregister() on success. unregister()
 * also drops the SmsReader singleton, so the next register binds to the context given then.
 */
package com.huawei.cloudplus.common.sms;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.huawei.cloudplus.common.util.PayUtils;

public class SmsCodeWatcher {
    final static String TAG =SmsCodeWatcher.class.getSimpleName();
    Context context;

    /**
     * Baseline set in register; never null after it, because a missing message is replaced by an
     * SmsInfo with id -1.
     */
    SmsInfo lastSms = null;
    /**
     * Written by SmsCheckThread on a background thread.
     */
    String smsCode;
    Handler handler;

    public SmsCodeWatcher(Context ctx, Handler handler) {
        this.context = ctx;
        this.handler = handler;
    }

    private SmsObserver observer;


    final public void register() {
        lastSms = SmsReader.getInstance(context).getLatestSms();
        PayUtils.logDebug(TAG, "smsLast " +lastSms);
        if(lastSms == null){
            lastSms = new SmsInfo();
        }
        Uri uri = Uri.parse("content://sms");
        if(observer == null){
            // new Handler() binds to the calling thread's Looper, so register must be called on a
            // thread that has one, and onChange is delivered there.
            observer = new SmsObserver(this, new Handler());
        }
        context.getContentResolver().registerContentObserver(uri, true, observer);
    }

    final public void unregister(){
        if(context != null && observer!=null){
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
            SmsReader.reset();
        }
    }

}
