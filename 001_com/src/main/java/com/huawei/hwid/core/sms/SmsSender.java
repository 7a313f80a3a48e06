/*
 * Sends one text message on its own thread. run first checks AccountUtils.canSendSms for the
 * stored subscription and does nothing at all if that fails. Otherwise it builds broadcast
 * PendingIntents for the sent and delivery actions and fires the caller's Message. It then sends
 * through the multi-SIM sender when SmsSenderFactory reports support, and through the default
 * SmsManager otherwise. A missing SEND_SMS permission is only logged.
 */
package com.huawei.hwid.core.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;

import com.huawei.hwid.core.sms.multisim.MultiSimSmsSender;
import com.huawei.hwid.core.sms.multisim.SmsSenderFactory;
import com.huawei.hwid.core.oplog.LogUtil;

class SmsSender extends Thread {
    private Context context;
    private String content;
    private String phoneNumber;
    /**
     * Sent to its target before the send is attempted, so it signals that sending began, not that
     * the message was sent.
     */
    private Message sentCallback;
    /**
     * -999 means no subscription was chosen.
     */
    private int subId;
    private SendType sendType;

    public SmsSender(Context context, String phoneNumber, String content, Message message, int subId, SendType sendType) {
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.content = content;
        this.sentCallback = message;
        this.subId = subId;
        this.sendType = sendType;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        LogUtil.info("SmsUtil", "sendSms() " + this.phoneNumber);
        if (AccountUtils.canSendSms(this.context, this.subId)) {
            Intent sentIntent = new Intent("com.android.action_sms_send");
            PendingIntent sentPendingIntent = PendingIntent.getBroadcast(this.context, 0, sentIntent, 0);
            Message message = this.sentCallback;
            if (message != null) {
                // The callback has already fired even if the send below throws or finds no
                // SmsManager.
                message.sendToTarget();
            }
            Intent deliveredIntent = new Intent("com.android.action_sms_delivery");
            PendingIntent deliveredPendingIntent = PendingIntent.getBroadcast(this.context, 0, deliveredIntent, 0);
            try {
                if (SmsSenderFactory.isMultiSimSupported()) {
                    MultiSimSmsSender sender = SmsSenderFactory.getSender();
                    int targetSubId;
                    // Foreground sends, or sends without a chosen subscription (-999), use the default one
                    if (this.sendType != SendType.FROMFOREGROUND && this.subId != -999) {
                        targetSubId = this.subId;
                    } else {
                        targetSubId = sender.getDefaultSubId();
                    }
                    sender.sendTextMessage(this.phoneNumber, null, this.content, sentPendingIntent, deliveredPendingIntent, targetSubId);
                    // Returning here keeps the single-SIM path below from sending the text a
                    // second time.
                    return;
                }
                SmsManager smsManager = SmsManager.getDefault();
                // If no SmsManager is returned, nothing is sent and no error is reported.
                if (smsManager != null) {
                    smsManager.sendTextMessage(this.phoneNumber, null, this.content, sentPendingIntent, deliveredPendingIntent);
                }
            } catch (SecurityException e) {
                LogUtil.error("SmsUtil", "The user does not have android.permission.SEND_SMS.", e);
            }
        }
    }
}
