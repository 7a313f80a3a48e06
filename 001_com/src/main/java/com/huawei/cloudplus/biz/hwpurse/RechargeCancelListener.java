/*
 * Closes RechargePage when the recharge dialog is cancelled, which dismisses progress and forwards
 * a back key to the activity.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.content.DialogInterface;

final class RechargeCancelListener implements DialogInterface.OnCancelListener {
    final RechargePage page;

    RechargeCancelListener(RechargePage rechargePage) {
        this.page = rechargePage;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.page.close();
    }
}
