/*
 * Thin wrapper over SmsManager: reads the default SMS subscription and sends one text through the
 * SmsManager bound to a given subscription id.
 */
package com.huawei.hwid.core.sms.multisim;

import android.app.PendingIntent;
import android.telephony.SmsManager;

/**
 * Sends a text through a chosen SIM (subscription).
 */
public final class MultiSimSmsSender {
    public int getDefaultSubId() {
        return SmsManager.getDefaultSmsSubscriptionId();
    }

    public void sendTextMessage(String to, String serviceCenter, String text, PendingIntent sent, PendingIntent delivery,
            int subId) {
        SmsManager.getSmsManagerForSubscriptionId(subId).sendTextMessage(to, serviceCenter, text, sent, delivery);
    }
}
