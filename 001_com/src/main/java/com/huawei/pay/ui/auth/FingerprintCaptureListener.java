/*
 * Capture callback for the security manager's fingerprint sensor that only logs each stage of a
 * capture. It changes no state and drives no UI.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.log.HwPayLog;
import com.huawei.securitymgr.AuthenticationManager;

final class FingerprintCaptureListener implements AuthenticationManager.CaptureCallback {
    @Override
    public final void onCaptureCompleted() {
        HwPayLog.logError("arg0 onCaptureCompleted");
    }

    @Override
    public final void onInput() {
        HwPayLog.logError("arg0 onInput ing");
    }

    @Override
    public final void onWaitingForInput() {
        HwPayLog.logError("arg0 waitting for input");
    }
}
