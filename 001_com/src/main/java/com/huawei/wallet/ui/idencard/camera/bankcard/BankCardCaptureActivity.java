/*
 * Adds the bank-card overlay and an input-by-user button to the shared capture screen, and
 * supplies the factory whose decode thread reads card numbers. A scan stores its result in
 * scanResult; once the user confirms under request 11, the number is dispatched through
 * CallbackManager under the id from the intent and the screen closes. onDestroy dispatches a
 * cancel under the same id on every close.
 */
package com.huawei.wallet.ui.idencard.camera.bankcard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;

import com.huawei.resources.StringIds;
import com.huawei.wallet.logic.bankcard.BankCardCallBackInfo;
import com.huawei.wallet.logic.event.CallbackManager;
import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.CaptureControllerFactory;

import exocr.bankcard.ScanResult;

/**
 * The bank card scan screen, started with "event_callback_id" (the scan request's id). The card
 * number the scan read and the user confirmed on BankCardCaptureResultActivity (request 11) goes
 * back under that id as RESULT_OK; leaving without one ("input by user" or back) answers
 * RESULT_CANCELED.
 */
public class BankCardCaptureActivity extends BaseCaptureActivity {
    /**
     * Read in onCreate; null when the starter gave no id, and then both dispatches go under null.
     */
    private String callbackId;

    /** The last scan, shown for confirmation. */
    ScanResult scanResult;

    @Override
    protected CaptureControllerFactory createControllerFactory() {
        return new BankCardCaptureFactory(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after the SurfaceView in the FrameLayout, so it draws on top of the preview.
        previewContainer.addView(new BankCardOverlayView(this, null));
        callbackId = getIntent().getStringExtra("event_callback_id");
        // Portrait is forced unless the starter explicitly allows rotation.
        if (!getIntent().getBooleanExtra("isSupportHorVerSwitch", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setTitle(StringIds.wallet_camera_add_bankcard);
        Button inputByUser = new Button(this);
        inputByUser.setText(StringIds.wallet_camera_input_by_user);
        inputByUser.setOnClickListener(new BankCardClickListener(this));
        bottomLayout.addView(inputByUser);
    }

    /** The user types the number instead. */
    final void handleClick() {
        // Only closes the screen; the cancel answer then comes from onDestroy.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // scanResult must still be set, so a confirmation without a stored scan sends nothing and
        // leaves the screen open.
        if (requestCode == 11 && resultCode == RESULT_OK && scanResult != null) {
            BankCardCallBackInfo info = new BankCardCallBackInfo();
            info.cardNumber = scanResult.numberText;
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
