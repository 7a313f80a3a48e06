/*
 * Handles update messages for the pay activity. Message 1 shows an UpdateDialog wired to the
 * activity's PayHandler and payManager. Message 2 counts update events and schedules delayed
 * retries through RetryThread.
 */
package com.huawei.android.hwpay;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.update.UpdateDialog;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * The handler of update events.
 */
final class UpdateHandler extends Handler {
    final HuaweiPayActivity activity;

    UpdateHandler(HuaweiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                UpdateDialog updateDialog = new UpdateDialog(activity, activity.handler, activity.payManager);
                updateDialog.showUpdateDialog(null);
                break;
            case 2:
                // pendingFlag is not reset here, so it counts across the activity's life. Events
                // one to five each start a RetryThread, and from the sixth (pendingFlag 6) on,
                // none does.
                activity.pendingFlag++;
                PayUtils.logDebug(HuaweiPayActivity.TAG2,
                        activity.lastLifecycleState + " ===onUpdateEvent " + activity.pendingFlag);
                if (activity.pendingFlag <= 5) {
                    new RetryThread(this).start();
                }
                break;
        }
    }
}
