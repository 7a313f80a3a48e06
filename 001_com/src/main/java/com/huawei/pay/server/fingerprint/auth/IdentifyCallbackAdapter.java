/*
 * Passes AuthenticationManager identify results to an IdentifyResultListener, first checking the
 * matched id against the expected fingerprint id and updating the owner's try count.
 */
package com.huawei.pay.server.fingerprint.auth;

import com.huawei.securitymgr.AuthenticationManager.IdentifyCallback;
import com.huawei.wallet.common.log.Logger;

final class IdentifyCallbackAdapter implements IdentifyCallback {
    final IdentifyResultListener callback;
    final String fpid;
    final FingerprintAuth owner;

    IdentifyCallbackAdapter(FingerprintAuth owner, String fpid, IdentifyResultListener identifyResultListener) {
        this.owner = owner;
        this.fpid = fpid;
        this.callback = identifyResultListener;
    }

    @Override
    public final void onIdentified(int id, byte[] token, boolean identified) {
        // A match counts only with a token and an id equal to fpid, or any id when fpid is "-1";
        // any other match counts as a failure and reports 9999.
        if (token == null || !(String.valueOf(id).equals(this.fpid) || "-1".equals(this.fpid))) {
            Logger.debug("hwpaysdk", "on Not wallet fpid", false);
            if (this.owner.remainingTries >= 0) {
                this.owner.recordFailure();
            }
            this.callback.onNoMatch(9999);
            return;
        }
        this.owner.resetRemainingTries();
        this.callback.onFingerprintIdentified(id, token);
    }

    @Override
    public final void onNoMatch(int errorCode) {
        Logger.debug("hwpaysdk", "on No match", false);
        // Only code 2001 counts as a failed try; other codes just pass through.
        if (errorCode == 2001 && this.owner.remainingTries >= 0) {
            this.owner.recordFailure();
        }
        this.callback.onNoMatch(errorCode);
    }
}
