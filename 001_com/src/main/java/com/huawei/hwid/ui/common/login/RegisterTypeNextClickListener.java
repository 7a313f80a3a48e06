/*
 * On "next", goes ahead only if the policy is accepted. It passes true when the first list item is
 * checked, and false for any other position, including none (-1).
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class RegisterTypeNextClickListener implements View.OnClickListener {
    final RegisterTypeActivity activity;

    RegisterTypeNextClickListener(RegisterTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isPolicyChecked()) {
            this.activity.launchRegisterActivity(this.activity.phoneEmailList.getCheckedItemPosition() == 0);
        }
    }
}
