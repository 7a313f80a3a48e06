package com.huawei.wallet.ui.idencard.camera.bankcard;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.huawei.wallet.logic.bankcard.BankCardCallBackInfo;
import com.huawei.wallet.logic.event.CallbackManager;

/**
 * The bank card scan screen, started with "event_callback_id" (the scan request's id). The card
 * number the scan read and the user confirmed on BankCardCaptureResultActivity (request 11) goes
 * back under that id as RESULT_OK; leaving without one answers RESULT_CANCELED. Preview and
 * recognition run in the OCR engine, which is outside code.
 */
public class BankCardCaptureActivity extends Activity {
    private String callbackId;

    /** The number of the last scan, shown for confirmation. */
    String scannedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackId = getIntent().getStringExtra("event_callback_id");
        if (!getIntent().getBooleanExtra("isSupportHorVerSwitch", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK && scannedNumber != null) {
            BankCardCallBackInfo info = new BankCardCallBackInfo();
            info.cardNumber = scannedNumber;
            CallbackManager.INSTANCE.dispatch(callbackId, RESULT_OK, info);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Answers a cancel unless a result was handed back already.
        CallbackManager.INSTANCE.dispatch(callbackId, RESULT_CANCELED, null);
        super.onDestroy();
    }
}
