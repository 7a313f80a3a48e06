/*
 * Sends a click to FindpwdTypeActivity.onBackPressed, so the control acts like the system back
 * key.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

class FindpwdTypeBackListener implements View.OnClickListener {
    private final FindpwdTypeActivity activity;

    FindpwdTypeBackListener(FindpwdTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
