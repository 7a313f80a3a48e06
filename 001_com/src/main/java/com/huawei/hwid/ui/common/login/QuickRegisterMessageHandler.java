/*
 * Drives the SMS verification steps of quick registration on the activity's handler. Messages 20
 * and 23 request user SMS auth, 21 and 22/24 lead to timeout handling, 9999 cleans up, and any
 * other code only dismisses the progress dialog.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Handler;
import android.os.Message;

class QuickRegisterMessageHandler extends Handler {
    final QuickRegisterActivity activity;

    QuickRegisterMessageHandler(QuickRegisterActivity quickRegisterActivity) {
        this.activity = quickRegisterActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 9 is deliberately a no-op, so it does not dismiss the progress dialog as the
            // default case would.
            case 9:
                break;
            case 20:
                this.activity.smsManager.completeSmsVerification(this.activity.handler);
                this.activity.requestUserSmsAuth();
                break;
            case 21:
                this.activity.smsManager.sendTimeoutMessage(this.activity.handler);
                break;
            case 22:
            // Both 22 and 24 are turned into a 9999 message so that a single branch does the
            // cleanup.
            case 24:
                this.activity.handler.sendEmptyMessage(9999);
                break;
            case 23:
                this.activity.requestUserSmsAuth();
                break;
            case 9999:
                this.activity.dismissProgressDialog();
                this.activity.smsManager.onSmsSendTimeout();
                // Removing pending 23 and 22 messages stops a scheduled auth retry, or a second
                // timeout, from firing after cleanup.
                this.activity.handler.removeMessages(23);
                this.activity.handler.removeMessages(22);
                break;
            default:
                this.activity.dismissProgressDialog();
                break;
        }
        super.handleMessage(msg);
    }
}
