/*
 * Decides whether texts can target a subscription by checking that a default SMS subscription
 * exists, and returns a new MultiSimSmsSender on each call.
 */
package com.huawei.hwid.core.sms.multisim;

import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

/**
 * Whether texts go through a chosen SIM: only when the phone has a default SMS subscription.
 */
public final class SmsSenderFactory {
    private SmsSenderFactory() {
    }

    public static boolean isMultiSimSupported() {
        return SmsManager.getDefaultSmsSubscriptionId() != SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    public static MultiSimSmsSender getSender() {
        return new MultiSimSmsSender();
    }
}
