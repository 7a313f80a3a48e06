/*
 * Passes messages posted to this handler on to PayPasswordFragment.handleFragmentMessage. The
 * fragment is held only weakly, so a pending message does not keep it alive.
 */
package com.huawei.pay.ui.auth;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class PayFragmentHandler extends Handler {
    private WeakReference<PayPasswordFragment> fragmentRef;

    public PayFragmentHandler(PayPasswordFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        PayPasswordFragment fragment = this.fragmentRef.get();
        // Once the fragment has been collected, the message is logged and dropped.
        if (fragment == null) {
            HwPayLog.logError("payFragment is null");
        } else {
            PayPasswordFragment.handleFragmentMessage(fragment, message);
        }

    }
}
