/*
 * Forwards each click from whatever view it is registered on to the capture activity's
 * handleButtonClick, ignoring which view was clicked.
 */
package com.huawei.wallet.ui.idencard.camera.hcoincard;

import android.view.View;

final class HCoinCardCaptureClickListener implements View.OnClickListener {
    final HCoinCardCaptureActivity activity;

    HCoinCardCaptureClickListener(HCoinCardCaptureActivity hCoinCardCaptureActivity) {
        this.activity = hCoinCardCaptureActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleButtonClick();
    }
}
