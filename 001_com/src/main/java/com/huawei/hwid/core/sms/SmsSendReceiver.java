/*
 * Turns SMS send and delivery broadcasts into a single empty message, using the what value given
 * to the constructor, on the given handler. The result code is only logged, so success and failure
 * post the same message. Any exception in handling, including one from a null action, is caught
 * and logged.
 */
package com.huawei.hwid.core.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.huawei.hwid.core.oplog.LogUtil;

class SmsSendReceiver extends BroadcastReceiver {

    private Handler handler = null;
    private int messageWhat = 0;

    SmsSendReceiver(Handler ha, int msgType) {
        handler = ha;
        messageWhat = msgType;
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            int resultCode = getResultCode();
            if (action.equals("com.android.action_sms_send")
                    || action.equals("com.android.action_sms_delivery")) {
                LogUtil.warn("SmsUtil", "send sms：" + resultCode);
                if (handler != null) {
                    handler.sendEmptyMessage(messageWhat);
                }

            }
        } catch (Exception e) {
            LogUtil.error("SmsUtil", "in UpSmsReceiver cause:" + e.toString(), e);
        }
    }
}
