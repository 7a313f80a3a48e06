/*
 * Back button for quick registration: it runs the activity's normal back handling and then
 * finishes it.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class QuickRegisterBackListener implements View.OnClickListener {
    final QuickRegisterActivity activity;

    QuickRegisterBackListener(QuickRegisterActivity quickRegisterActivity) {
        this.activity = quickRegisterActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
        // finish() runs even if onBackPressed already closed the activity, so the screen always
        // closes.
        this.activity.finish();
    }
}
