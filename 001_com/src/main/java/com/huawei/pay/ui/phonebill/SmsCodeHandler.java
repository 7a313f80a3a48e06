/*
 * Handler that keeps the fragment only through a weak reference. Plain messages get default
 * handling only while the fragment is still reachable. Posted Runnables are run by dispatchMessage
 * and never pass through this check.
 */
package com.huawei.pay.ui.phonebill;

import android.os.Handler;
import android.os.Message;

import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class SmsCodeHandler extends Handler {
    private WeakReference<PhoneBillDialogFragment> fragmentRef;

    private SmsCodeHandler(PhoneBillDialogFragment phoneBillDialogFragment) {
        fragmentRef = new WeakReference<>(phoneBillDialogFragment);
    }

    /**
     * The byte argument only selects this constructor and is not used.
     */
    SmsCodeHandler(PhoneBillDialogFragment phoneBillDialogFragment, byte b) {
        this(phoneBillDialogFragment);
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.fragmentRef.get() == null) {
            Logger.d("hwpaysdk", "LocalHandler smsCodeFragment is null", false);
        } else {
            super.handleMessage(message);
        }
    }
}
