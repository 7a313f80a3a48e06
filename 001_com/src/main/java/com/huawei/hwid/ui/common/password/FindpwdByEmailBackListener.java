/*
 * Sends a click on this control to FindpwdbyEmailActivity.onBackPressed, so it acts like the
 * system back key.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

class FindpwdByEmailBackListener implements View.OnClickListener {
    private final FindpwdbyEmailActivity activity;

    FindpwdByEmailBackListener(FindpwdbyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
