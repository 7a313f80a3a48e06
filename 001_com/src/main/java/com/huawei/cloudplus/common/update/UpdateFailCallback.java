package com.huawei.cloudplus.common.update;

import android.os.Message;

import com.huawei.cloudplus.common.callback.Lifecycle;

/**
 * Lifecycle handler for the forced-update dialog. Its stop posts message 13 with "fail" to the
 * UpdateDialog's callback handler, the same signal sent for the offline case. start2 does nothing.
 */
final class UpdateFailCallback implements Lifecycle {
    final UpdateDialog updater;

    UpdateFailCallback(UpdateDialog updater) {
        this.updater = updater;
    }

    @Override
    public final void start2() {}

    @Override
    public final void stop() {
        Message message = updater.callbackHandler.obtainMessage();
        message.what = 13;
        message.obj = "fail";
        updater.callbackHandler.sendMessage(message);
    }

}
