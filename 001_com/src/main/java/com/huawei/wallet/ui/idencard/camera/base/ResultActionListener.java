/*
 * Passes its stored activity to BaseCaptureResultActivity.access$3200 on each click of the view it
 * is set on. The clicked view itself is ignored.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.view.View;

final class ResultActionListener implements View.OnClickListener {
    final BaseCaptureResultActivity activity;

    ResultActionListener(BaseCaptureResultActivity baseCaptureResultActivity) {
        this.activity = baseCaptureResultActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseCaptureResultActivity.access$3200(this.activity);
    }
}
