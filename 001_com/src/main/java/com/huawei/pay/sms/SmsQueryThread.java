/*
 * Runs on its own thread after each SMS provider change. It reads the newest message and, if it is
 * newer than the snapshot, tries each template until one extracts a code, reports that code and
 * stops observing.
 */
package com.huawei.pay.sms;

import android.text.TextUtils;

import com.huawei.pay.sms.callback.SmsCodeExtractor;

final class SmsQueryThread extends Thread {
    final SmsContentObserver observer;

    SmsQueryThread(SmsContentObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        boolean continueWatchFlag = false;
        SmsReadHelper r = this.observer.helper;
        SmsMessage sms = SmsReader.getInstance(r.mContext).readLatestSms();
        if (sms != null) {
            // With no snapshot, any message qualifies. An id equal to or below the snapshot's is
            // ignored, so a change that adds no new message produces nothing.
            if (r.lastSms == null || sms.id > r.lastSms.id) {
                // Only the first template that yields a code is used.
                for (SmsCodeExtractor extractor : r.templates) {
                    String verfyCode = extractor.extractCode(sms.body);
                    if (!TextUtils.isEmpty(verfyCode)) {
                        if (r.callback != null) {
                            r.callback.onSmsReceived(verfyCode);
                        }
                        continueWatchFlag = true;
                        break;
                    }
                }
            }
        }
        // After a code is delivered, later messages are not scanned. When nothing matched, the
        // observer stays registered.
        if (continueWatchFlag) {
            r.unregister();
        }
    }
}
