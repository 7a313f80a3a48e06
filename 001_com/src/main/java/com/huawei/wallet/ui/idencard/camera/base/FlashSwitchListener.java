/*
 * Forwards each checked-state change of a compound button to BaseCaptureActivity's static
 * onFlashSwitchChanged, passing true when the switch is on.
 */
package com.huawei.wallet.ui.idencard.camera.base;

import android.widget.CompoundButton;

final class FlashSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BaseCaptureActivity activity;

    FlashSwitchListener(BaseCaptureActivity baseCaptureActivity) {
        this.activity = baseCaptureActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BaseCaptureActivity.onFlashSwitchChanged(isChecked);
    }
}
