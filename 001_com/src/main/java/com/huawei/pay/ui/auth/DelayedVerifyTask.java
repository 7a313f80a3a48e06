/*
 * Posted with a 500 ms delay by FingerprintCallback. It hands the encoded fingerprint token to the
 * dialog for that callback's pay method.
 */
package com.huawei.pay.ui.auth;

final class DelayedVerifyTask implements Runnable {
    final int resultCode;
    final String resultData;

    final FingerprintCallback authCallback;

    DelayedVerifyTask(FingerprintCallback fingCallback, int resultCode, String resultData) {
        this.authCallback = fingCallback;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        // The dialog and pay method come from the callback, so the token goes to the dialog that
        // started the identification.
        PasswdAuthDialogFragment.deliverAuthResult(authCallback.dialog, authCallback.payMethodId, this.resultData);
    }
}
