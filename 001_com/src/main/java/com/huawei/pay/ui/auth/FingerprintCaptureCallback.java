/*
 * Receives the three fingerprint-capture stage callbacks from the security manager and only logs
 * each one at error level, changing no state.
 */
package com.huawei.pay.ui.auth;

import com.huawei.pay.log.HwPayLog;
import com.huawei.securitymgr.AuthenticationManager;

final class FingerprintCaptureCallback implements AuthenticationManager.CaptureCallback {
    @Override
    public final void onWaitingForInput() {
        HwPayLog.logError("arg0 waitting for input");
    }

    @Override
    public final void onInput() {
        HwPayLog.logError("arg0 onInput ing");
    }

    @Override
    public final void onCaptureCompleted() {
        HwPayLog.logError("arg0 onCaptureCompleted");
    }
}
