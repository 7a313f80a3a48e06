/*
 * Passes each message on to PayPwdDialogFragment.access$3300. It holds the fragment only weakly,
 * so a late verification reply does not keep a closed dialog alive.
 */
package com.huawei.pay.ui.auth;

import android.os.Handler;
import android.os.Message;

import com.huawei.pay.log.HwPayLog;

import java.lang.ref.WeakReference;

final class PayPwdHandler extends Handler {
    private WeakReference<PayPwdDialogFragment> fragmentRef;

    public PayPwdHandler(PayPwdDialogFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        PayPwdDialogFragment fragment = this.fragmentRef.get();
        // Once the fragment has been collected, the message is only logged.
        if(fragment == null) {
            HwPayLog.logError("payPwdDialogFragment is null");
        } else {
            PayPwdDialogFragment.access$3300(fragment, message);
        }
    }
}
