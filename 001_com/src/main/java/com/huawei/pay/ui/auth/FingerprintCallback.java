/*
 * Receives fingerprint identification results for PasswdAuthDialogFragment. A match is accepted
 * only when a token comes back and the finger id equals the dialog's bindId, or bindId is "-1". An
 * accepted token is Base64-encoded and delivered either half a second after message 3 is sent, or
 * at once. Mismatches and error codes release the sensor and drive the dialog's failure handling.
 */
package com.huawei.pay.ui.auth;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.huawei.pay.server.fingerprint.auth.FingerprintAuth;
import com.huawei.pay.server.fingerprint.auth.IdentifyResultListener;
import com.huawei.wallet.common.log.Logger;

final class FingerprintCallback implements IdentifyResultListener {
    final String payMethodId;
    final PasswdAuthDialogFragment dialog;

    FingerprintCallback(PasswdAuthDialogFragment fragment, String payMethodId) {
        this.dialog = fragment;
        this.payMethodId = payMethodId;
    }

    @Override
    public final void onFingerprintIdentified(int id, byte token[]) {
        Logger.debug("hwpaysdk", "onIdentified: OK" + id, false);
        String encodedToken = null;
        // Null data leaves encodedToken null. That fails the check below and takes the fault branch.
        if (token != null) {
            // URL_SAFE with NO_WRAP gives a single-line token with '-' and '_' in place of '+' and
            // '/'. For example, bytes 0xFB 0xFF encode to "-_8=".
            encodedToken = Base64.encodeToString(token, Base64.URL_SAFE | Base64.NO_WRAP);
        }
        // A bindId of "-1" accepts any finger; otherwise the id must match its text, so id 2
        // matches only bindId "2".
        if ((!TextUtils.isEmpty(encodedToken)) && ((String.valueOf(id).equals(this.dialog.bindId)) || ("-1".equals(this.dialog.bindId)))) {
            Logger.debug("hwpaysdk", "onIdentified: OK", false);
            FingerprintAuth.getInstance().releaseFingerprint();
            // With tries left, pending message 4 is cancelled and message 3 is sent first, then
            // the token is delivered 500 ms later through DelayedVerifyTask.
            if (FingerprintAuth.getInstance().hasRemainingTries()) {
                this.dialog.handler.removeMessages(4);
                this.dialog.handler.sendEmptyMessage(3);
                this.dialog.handler.postDelayed(new DelayedVerifyTask(this, id, encodedToken), 500L);
            } else {
                // Without remaining tries the token is delivered at once and the use-password
                // option is hidden.
                PasswdAuthDialogFragment.deliverAuthResult(this.dialog, payMethodId, encodedToken);
                this.dialog.usePwdView.setVisibility(View.INVISIBLE);
            }
        } else {
            Logger.debug("hwpaysdk", "onIdentified: Fault", false);
            FingerprintAuth.getInstance().releaseFingerprint();
            // On a mismatch the default check is scheduled, the title shakes and the use-password
            // option is shown, so the user can retry or switch.
            PasswdAuthDialogFragment.scheduleDefaultCheck(this.dialog);
            PasswdAuthDialogFragment.shakeView(this.dialog.mTitleView);
            this.dialog.usePwdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onNoMatch(int errorCode) {
        // Codes that FingerprintAuth marks as needing no handling are ignored before anything is
        // logged.
        if (FingerprintAuth.isNoNeedDeal(errorCode)) {
            return;
        }
        Logger.debug("hwpaysdk", "Fingerprint match false::" + errorCode, false);
        // Three recoverable categories each release the sensor. Only the 2103 case also reports a
        // non-fatal failure, and only while tries remain.
        if (FingerprintAuth.isNeedReCreateAuth(errorCode)) {
            FingerprintAuth.getInstance().releaseFingerprint();
        } else if (FingerprintAuth.isNeedReInitAuth2102(errorCode)) {
            FingerprintAuth.getInstance().releaseFingerprint();
        } else if (FingerprintAuth.isNeedReInitAuth2103(errorCode)) {
            FingerprintAuth.getInstance().releaseFingerprint();
            if (FingerprintAuth.getInstance().hasRemainingTries()) {
                PasswdAuthDialogFragment.handleIdentifyFailure(dialog, false);
            }
        }
        // This check runs apart from the chain above, so a code that also counts as an auth error
        // triggers handleIdentifyFailure with true as well.
        if (FingerprintAuth.isAuthErrorCode(errorCode)) {
            PasswdAuthDialogFragment.handleIdentifyFailure(dialog, true);
        }
    }
}
