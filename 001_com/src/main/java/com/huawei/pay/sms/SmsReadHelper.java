/*
 * State shared by the permission callback, the content observer and the query thread: the context,
 * the templates, the code callback, the registered observer and the SMS snapshot taken at
 * registration.
 */
package com.huawei.pay.sms;

import android.content.Context;

import com.huawei.pay.sms.callback.SmsCodeExtractor;
import com.huawei.pay.sms.callback.SmsListener;

import java.util.List;

public final class SmsReadHelper {
    SmsListener callback;
    SmsContentObserver contentObserver;
    SmsMessage lastSms = null;
    Context mContext;
    List<SmsCodeExtractor> templates;

    public SmsReadHelper(Context context, List<SmsCodeExtractor> templates, SmsListener callback) {
        this.mContext = context;
        this.templates = templates;
        this.callback = callback;
    }

    public final void unregister() {
        // Clearing the observer means that later calls, whether from the query thread, the
        // countdown finish or release, do nothing after the first.
        if (this.mContext != null && this.contentObserver != null) {
            this.mContext.getContentResolver().unregisterContentObserver(this.contentObserver);
            this.contentObserver = null;
        }
    }
}
