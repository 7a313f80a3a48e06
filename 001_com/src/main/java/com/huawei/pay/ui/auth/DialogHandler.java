/*
 * Main-thread handler that routes each message to PasswdAuthDialogFragment.handleDialogMessage. It
 * holds the fragment weakly, so queued or delayed messages do not keep a closed fragment in
 * memory.
 */
package com.huawei.pay.ui.auth;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class DialogHandler extends Handler {
    private WeakReference<PasswdAuthDialogFragment> dialogRef;

    public DialogHandler(PasswdAuthDialogFragment fragment) {
        this.dialogRef = new WeakReference<PasswdAuthDialogFragment>(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        PasswdAuthDialogFragment passWdAuthDialogFragment = dialogRef.get();
        // Once the fragment has been collected, each pending message is logged and dropped.
        if (passWdAuthDialogFragment == null) {
            HwPayLog.logError("passWdAuthDialogFragment is null");
            return;
        }
        PasswdAuthDialogFragment.handleDialogMessage(passWdAuthDialogFragment, msg);
    }
}
