/*
 * Plugs bank card decoding into the base capture controller. Its decode thread is a
 * BankCardCaptureHelper, which in turn supplies a BankCardDecodeHandler.
 */
package com.huawei.wallet.ui.idencard.camera.bankcard;

import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.CaptureControllerFactory;
import com.huawei.wallet.ui.idencard.camera.base.CaptureDecodeThread;

public final class BankCardCaptureFactory extends CaptureControllerFactory {
    public BankCardCaptureFactory(BaseCaptureActivity baseCaptureActivity) {
        super(baseCaptureActivity);
    }

    @Override
    protected final CaptureDecodeThread createDecodeThread(BaseCaptureActivity baseCaptureActivity) {
        return new BankCardCaptureHelper(baseCaptureActivity);
    }
}
