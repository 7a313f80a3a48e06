/*
 * Routes the back button on the email registration screen to the activity's back handling, so both
 * exits behave the same.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

class RegisterViaEmailBackClickListener implements View.OnClickListener {
    final RegisterViaEmailActivity activity;

    RegisterViaEmailBackClickListener(RegisterViaEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
