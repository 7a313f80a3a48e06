/*
 * Runs the load timers of a PayWebDialog on this handler's thread. Message 1101 arms a 30-second
 * LoadTimeoutTask; message 1102 schedules a PageShowTask after 100 ms and cancels the pending
 * timeout.
 */
package com.huawei.cloudplus.biz.alipay;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

import java.util.Timer;

final class DialogHandler extends Handler {

    final PayWebDialog owner;

    DialogHandler(PayWebDialog paywebdialog) {
        owner = paywebdialog;
    }

    @Override
    public final void handleMessage(Message message) {
        // Once the dialog is inactive, after a cancel or a timeout, every message is dropped,
        // including the super call.
        if (!owner.active) {
            PayUtils.logDebug(PayWebDialog.TAG, "handleMessage onCancel");
            return;
        }
        switch (message.what) {
            case 1101: // page loading started, arm the load timeout
                owner.timeoutTimer = new Timer();
                owner.timeoutTimer.schedule(new LoadTimeoutTask(owner), 30000L);
                break;
            case 1102: // page loaded
                if (owner.webView != null) {
                    owner.pageTimer = new Timer();
                    owner.pageTimer.schedule(new PageShowTask(this), 100L);
                }
                // Cancelling here keeps the 30 s timeout from firing after a page has finished;
                // nulling the field lets a later 1101 create a fresh timer.
                if (null != owner.timeoutTimer) {
                    owner.timeoutTimer.cancel();
                    owner.timeoutTimer.purge();
                    owner.timeoutTimer = null;
                }
                break;
        }
        super.handleMessage(message);
    }
}
