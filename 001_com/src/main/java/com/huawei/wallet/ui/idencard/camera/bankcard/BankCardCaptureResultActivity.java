/*
 * Shows the captured bank card image for the user to confirm, using the bank card title and tips.
 * Orientation stays free when the launching intent asks for it; otherwise the base class decides.
 */
package com.huawei.wallet.ui.idencard.camera.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.resources.StringIds;
import com.huawei.resources.ViewIds;
import com.huawei.wallet.ui.idencard.camera.base.BaseCaptureResultActivity;
import com.huawei.wallet.ui.idencard.camera.base.BitmapCacheHolder;

public class BankCardCaptureResultActivity extends BaseCaptureResultActivity {
    private boolean supportHorVerSwitch;

    @Override
    protected final boolean isFixedOrientation() {
        if (this.supportHorVerSwitch) {
            return false;
        }
        return super.isFixedOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent is missing or lacks the extra, the flag stays false and the base
            // orientation rule applies.
            this.supportHorVerSwitch = intent.getBooleanExtra("isSupportHorVerSwitch", false);
        }
        // The bitmap is taken from the shared cache and assigned before super.onCreate runs.
        this.resultBitmap = BitmapCacheHolder.sharedCache.getBankcardBitmap();
        super.onCreate(savedInstanceState);
        setTitleRes(StringIds.wallet_camera_confirm_card_info);
        ((TextView) findViewById(ViewIds.card_tips)).setText(StringIds.wallet_camera_confirm_card_tips);
    }
}
