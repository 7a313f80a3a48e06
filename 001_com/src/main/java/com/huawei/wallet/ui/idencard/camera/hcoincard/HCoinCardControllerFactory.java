/*
 * Supplies a new HCoinCardController from createDecodeThread, so the chain of factory, decode
 * thread and capture helper stays specific to this card type for the given activity.
 */
package com.huawei.wallet.ui.idencard.camera.hcoincard;

import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.CaptureControllerFactory;
import com.huawei.wallet.ui.idencard.camera.base.CaptureDecodeThread;

public final class HCoinCardControllerFactory extends CaptureControllerFactory {
    public HCoinCardControllerFactory(BaseCaptureActivity activity) {
        super(activity);
    }

    @Override
    protected final CaptureDecodeThread createDecodeThread(BaseCaptureActivity activity) {
        return new HCoinCardController(activity);
    }
}
