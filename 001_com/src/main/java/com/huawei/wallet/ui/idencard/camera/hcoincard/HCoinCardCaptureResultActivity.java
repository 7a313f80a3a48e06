/*
 * Shows the card image taken from the shared bitmap cache for confirmation, then adds a
 * card-specific title and tip text to the base result screen.
 */
package com.huawei.wallet.ui.idencard.camera.hcoincard;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.resources.StringIds;
import com.huawei.resources.ViewIds;
import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureResultActivity;
import com.huawei.wallet.ui.idencard.camera.base.BitmapCacheHolder;

public class HCoinCardCaptureResultActivity extends BaseCaptureResultActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The result must be set before the base class builds its views
        resultBitmap = BitmapCacheHolder.sharedCache.getHcoincardBitmap();
        super.onCreate(savedInstanceState);
        // Title and tip are set after the base onCreate, once its views exist.
        setTitleRes(StringIds.wallet_camera_confirm_hcoincard_info);
        ((TextView) findViewById(ViewIds.card_tips)).setText(StringIds.wallet_camera_confirm_hcoincard_tips);
    }
}
