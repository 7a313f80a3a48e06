/*
 * Passes true to activity.proceed only when the list's first row is checked; any other row, or no
 * checked row (position -1), passes false.
 */
package com.huawei.hwid.ui.common.password;

import android.view.View;

class FindpwdTypeNextListener implements View.OnClickListener {
    private final FindpwdTypeActivity activity;

    FindpwdTypeNextListener(FindpwdTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.proceed(activity.typeList.getCheckedItemPosition() == 0);
    }
}
