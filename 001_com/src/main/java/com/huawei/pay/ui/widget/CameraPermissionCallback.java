/*
 * Handles the camera permission answer and, when it is granted, launches the bank card capture
 * screen for the helper's activity. A BankCardRecoProxy gets a CardIdentifyCallback bound to the
 * same helper. The proxy's toString value is the key that links the started capture activity,
 * through the event_callback_id extra, to the BankCardResultHandler registered in CallbackManager.
 */
package com.huawei.pay.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.permission.PermissionCallback;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.bankcard.BankCardCallback;
import com.huawei.wallet.logic.bankcard.BankCardRecoProxy;
import com.huawei.wallet.logic.bankcard.BankCardResultHandler;
import com.huawei.wallet.logic.event.CallbackManager;
import com.huawei.wallet.ui.idencard.camera.bankcard.BankCardCaptureActivity;

final class CameraPermissionCallback implements PermissionCallback {
    final CameraClickListener clickListener;

    CameraPermissionCallback(CameraClickListener cameraClickListener) {
        this.clickListener = cameraClickListener;
    }

    @Override
    public final void onPermissionResult(int[] grantResults) {
        Logger.debug("hwpaysdk", "onRequestPermissionsResult ", false);
        // A null or empty array, or a first result other than PackageManager.PERMISSION_GRANTED
        // (0), ends here without scanning.
        if (grantResults == null || grantResults.length <= 0 || grantResults[0] != 0) {
            Logger.debug("hwpaysdk", "no CAMERA permission start Camera", false);
            return;
        }
        CardNumberInputHelper cardNumberInputHelper = this.clickListener.helper;
        // isInMultiWindowMode exists only from API 24 (N); in split-screen the scan is refused
        // with a toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && cardNumberInputHelper.mActivity.isInMultiWindowMode()) {
            Toast.makeText(cardNumberInputHelper.mActivity, StringResourceIds.toast_scan_split, Toast.LENGTH_LONG).show();
            return;
        }
        BankCardRecoProxy bankCardRecoProxy = new BankCardRecoProxy();
        Activity activity = cardNumberInputHelper.mActivity;
        BankCardCallback bankCardCallback = new CardIdentifyCallback(cardNumberInputHelper);
        if (activity == null) {
            Logger.debug("baselib", "identifyCardByCamera context is null or callback is null", false);
            return;
        }
        Logger.debug("baselib", "identifyCardByCamera begin to identify", false);
        bankCardRecoProxy.callback = bankCardCallback;
        String task = bankCardRecoProxy.toString();
        Intent intent = new Intent();
        int orientation = activity.getRequestedOrientation();
        // The extra is true only when the requested orientation is -1 or 3; the & 255 leaves the 0
        // or 1 unchanged.
        intent.putExtra("isSupportHorVerSwitch", (((-1 == orientation ? 1 : 0) | (3 == orientation ? 1 : 0)) & 255) != 0) ;
        intent.setClass(activity, BankCardCaptureActivity.class);
        intent.putExtra("event_callback_id", task);
        activity.startActivity(intent);
        // Registration uses the same task string that was placed in the intent, so the handler is
        // found by that key.
        CallbackManager.INSTANCE.register(task, new BankCardResultHandler(bankCardRecoProxy));
    }
}
