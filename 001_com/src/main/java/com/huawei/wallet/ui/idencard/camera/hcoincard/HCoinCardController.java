/*
 * Decode thread for this card type; its only change to the base thread is that createHandler
 * supplies an HCoinCardCaptureHelper bound to the same activity.
 */
package com.huawei.wallet.ui.idencard.camera.hcoincard;

import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureActivity;
import com.huawei.wallet.ui.idencard.camera.base.CaptureDecodeThread;
import com.huawei.wallet.ui.idencard.camera.base.CaptureHelper;

public final class HCoinCardController extends CaptureDecodeThread {
    public HCoinCardController(BaseCaptureActivity activity) {
        super(activity);
    }

    @Override
    protected final CaptureHelper createHandler(BaseCaptureActivity activity) {
        return new HCoinCardCaptureHelper(activity);
    }
}
