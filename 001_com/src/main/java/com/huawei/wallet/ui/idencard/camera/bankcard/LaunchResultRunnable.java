/*
 * Opens BankCardCaptureResultActivity with the current scan result. The new intent carries the
 * caller's extras plus the number and the whole result object. Capture is paused first, then the
 * screen starts for a result with request code 11.
 */
package com.huawei.wallet.ui.idencard.camera.bankcard;

import android.content.Intent;

import com.huawei.wallet.common.log.Logger;

final class LaunchResultRunnable implements Runnable {
    final BankCardCaptureActivity activity;

    LaunchResultRunnable(BankCardCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Logger.debug("baselib", "CardIOActivity.nextActivity().post(Runnable)", false);
        Intent intent = new Intent(this.activity, BankCardCaptureResultActivity.class);
        // Copies every extra from the intent that launched the capture activity.
        intent.putExtras(this.activity.getIntent());
        intent.putExtra("from", "intent_card_num");
        char[] digits = new char[this.activity.scanResult.numberCount];
        System.arraycopy(this.activity.scanResult.numberChars, 0, digits, 0, this.activity.scanResult.numberCount);
        intent.putExtra("number", this.activity.scanResult.numberText);
        intent.putExtra("exocr.bankcard.scanResult", this.activity.scanResult);
        // Capture is paused before the result screen starts.
        this.activity.pauseCapture();
        this.activity.startActivityForResult(intent, 11);
    }
}
