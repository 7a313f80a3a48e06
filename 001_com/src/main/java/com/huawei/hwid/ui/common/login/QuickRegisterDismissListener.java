/*
 * Finishes quick registration when its dialog is dismissed before the registration layout has been
 * set up.
 */
package com.huawei.hwid.ui.common.login;

import android.content.DialogInterface;

import com.huawei.hwid.core.oplog.LogUtil;

class QuickRegisterDismissListener implements DialogInterface.OnDismissListener {
    final QuickRegisterActivity activity;

    QuickRegisterDismissListener(QuickRegisterActivity quickRegisterActivity) {
        this.activity = quickRegisterActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Once layoutInitialized is true, dismissing the dialog leaves the activity open so the
        // user can stay on the registration form.
        if (!this.activity.layoutInitialized) {
            LogUtil.info("QuickRegisterActivity", "onCheckInitFinished()   finished");
            this.activity.finish();
        }
    }
}
