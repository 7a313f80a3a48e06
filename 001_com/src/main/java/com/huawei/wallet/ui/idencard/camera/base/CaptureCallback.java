/*
 * Single-method callback for starting a capture. CaptureTrigger implements it.
 */
package com.huawei.wallet.ui.idencard.camera.base;

public interface CaptureCallback {
    void onCapture();
}
