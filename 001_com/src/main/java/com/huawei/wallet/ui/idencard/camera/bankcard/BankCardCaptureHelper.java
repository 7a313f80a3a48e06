/*
 * Decode thread for bank card capture, created by BankCardCaptureFactory. Its only override makes
 * the handler a BankCardDecodeHandler.
 */
package com.huawei.wallet.ui.idencard.camera.bankcard;

import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.CaptureDecodeThread;
import com.huawei.wallet.ui.idencard.camera.base.CaptureHelper;

public final class BankCardCaptureHelper extends CaptureDecodeThread {
    public BankCardCaptureHelper(BaseCaptureActivity baseCaptureActivity) {
        super(baseCaptureActivity);
    }

    @Override
    protected final CaptureHelper createHandler(BaseCaptureActivity baseCaptureActivity) {
        return new BankCardDecodeHandler(baseCaptureActivity);
    }
}
