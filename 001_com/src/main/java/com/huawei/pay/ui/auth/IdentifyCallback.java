/*
 * Receives fingerprint identify results for a payment fragment and acts on them. A matching code
 * with a non-empty signature leads to submitting the payment. A mismatch restarts identification
 * and offers the password instead. No-match error codes are sorted into release, restart or
 * failure handling. The owner fragment's handler, payParams and views are shared state that is
 * changed directly here.
 */
package com.huawei.pay.ui.auth;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.huawei.pay.server.fingerprint.auth.FingerprintAuth;
import com.huawei.pay.server.fingerprint.auth.IdentifyResultListener;
import com.huawei.wallet.common.log.Logger;

/**
 * Handles one fingerprint identify. On a match it stores the built auth info in
 * owner.payParams.fingerprintToken and submits the payment, either at once or after a 500 ms delay.
 */
final class IdentifyCallback implements IdentifyResultListener {
    final PayPasswordFragment owner;
    /**
     * The identified code must equal this value, except that "-1" accepts any identified code.
     */
    final String expectedCode;
    final String extraData;

    IdentifyCallback(final PayPasswordFragment owner, final String expectedCode, final String extraData) {
        this.owner = owner;
        this.expectedCode = expectedCode;
        this.extraData = extraData;
    }

    @Override
    public final void onFingerprintIdentified(int identifiedCode, byte[] signature) {
        Logger.d("hwpaysdk", "onIdentified: OK", false);
        // Flag 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2), so the signature becomes one
        // line of URL-safe text. An empty signature gives an empty string and fails the check
        // below.
        String signedData = Base64.encodeToString(signature, 10);
        if (!TextUtils.isEmpty(signedData)
                && (String.valueOf(identifiedCode).equals(this.expectedCode) || "-1".equals(this.expectedCode))) {
            Logger.d("hwpaysdk", "onIdentified: OK", false);
            FingerprintAuth.getInstance().releaseFingerprint();
            this.owner.payParams.fingerprintToken = FingerprintAuth.buildAuthInfo(this.expectedCode, extraData, signedData);
            // With tries remaining, message 4 is dropped and message 3 is sent, and DelayedRefresh
            // submits 500 ms later. Otherwise the payment is submitted at once and the password
            // note is hidden.
            if (FingerprintAuth.getInstance().hasRemainingTries()) {
                this.owner.handler.removeMessages(4);
                this.owner.handler.sendEmptyMessage(3);
                this.owner.handler.postDelayed(new DelayedRefresh(this), 500L);
            } else {
                this.owner.submitPayment();
                this.owner.usePasswordNote.setVisibility(View.GONE);
            }
            return;
        }
        // Mismatch or empty signature: the sensor is released before identification restarts, then
        // the secure-payment text is shaken and the password note is shown.
        Logger.d("hwpaysdk", "onIdentified: Fault", false);
        FingerprintAuth.getInstance().releaseFingerprint();
        PayPasswordFragment.restartFingerPrint(owner);
        PayPasswordFragment.shakeView(this.owner.securePaymentText);
        owner.usePasswordNote.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNoMatch(int errorCode) {
        // Codes flagged by isNoNeedDeal are ignored entirely. The three re-create and re-init
        // checks below are exclusive, and each releases the sensor first.
        if (!FingerprintAuth.isNoNeedDeal(errorCode)) {
            Logger.d("hwpaysdk", "Fingerprint match false::" + errorCode, false);
            if (FingerprintAuth.isNeedReCreateAuth(errorCode)) {
                FingerprintAuth.getInstance().releaseFingerprint();
                if (FingerprintAuth.isReCreateAuthError(errorCode)) {
                    PayPasswordFragment.restartFingerPrint(owner);
                }
            } else if (FingerprintAuth.isNeedReInitAuth2102(errorCode)) {
                FingerprintAuth.getInstance().releaseFingerprint();
            } else if (FingerprintAuth.isNeedReInitAuth2103(errorCode)) {
                FingerprintAuth.getInstance().releaseFingerprint();
                if (FingerprintAuth.getInstance().hasRemainingTries()) {
                    PayPasswordFragment.onFingerprintFailed(owner, false);
                }
            }
            // This check is independent of the chain above, so a code already handled there can
            // still reach this failure call.
            if (FingerprintAuth.isAuthErrorCode(errorCode)) {
                PayPasswordFragment.onFingerprintFailed(owner, true);
            }
        }
    }
}
