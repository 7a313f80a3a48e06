/*
 * Applies agreement-checkbox messages to the small-pay page: 17 checks the box, 20 unchecks it and
 * other codes are ignored. startPayment hands this handler to LicensePage.
 */
package com.huawei.cloudplus.common.uiutil;

import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;

final class PayPageHandler extends Handler {
    final SmallPayPage page;

    PayPageHandler(SmallPayPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message message) {
        // Once the activity is finishing, every message is dropped, so no view being torn down is
        // touched.
        if (page.activity.isFinishing()) {
            PayUtils.logError(SmallPayPage.TAG, "activity isfinishing");
            return;
        }

        switch (message.what) {
            case 17:
                PayUtils.logDebug(SmallPayPage.TAG, "toShowSmallPayDialog ");
                // The box is null when the agreement was already accepted.
                if (page.licenseCheckBox != null) {
                    PayUtils.checkCheckbox(page.licenseCheckBox);
                }
                break;
            case 20:
                if (page.licenseCheckBox != null) {
                    PayUtils.uncheckCheckbox(page.licenseCheckBox);
                }
                break;
            default:
                break;
        }
    }
}
