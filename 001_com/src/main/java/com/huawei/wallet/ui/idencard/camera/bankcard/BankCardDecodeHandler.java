/*
 * Runs each preview frame through the bank-card OCR engine on the decode thread and hands the
 * first readable result to the capture activity.
 */
package com.huawei.wallet.ui.idencard.camera.bankcard;

import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.CaptureHelper;

import exocr.bankcard.EXBankCardReco;
import exocr.bankcard.ScanResult;

/** Reads a bank-card number from each preview frame with the OCR engine. */
final class BankCardDecodeHandler extends CaptureHelper {
    BankCardDecodeHandler(BaseCaptureActivity baseCaptureActivity) {
        super(baseCaptureActivity);
    }

    @Override
    protected boolean decode(byte[] frame) {
        ScanResult result = EXBankCardReco.recognize(frame);
        if (result == null) {
            // False makes CaptureHelper ask for the next frame, so scanning goes on until a number
            // is read.
            return false;
        }
        BankCardCaptureActivity captureActivity = (BankCardCaptureActivity) this.activity;
        captureActivity.scanResult = result;
        // The result is stored before the runnable is posted, so the UI thread finds it; returning
        // true stops further frame requests.
        captureActivity.runOnUiThread(new LaunchResultRunnable(captureActivity));
        return true;
    }
}
