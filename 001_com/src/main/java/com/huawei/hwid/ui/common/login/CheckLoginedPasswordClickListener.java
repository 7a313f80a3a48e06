/*
 * Runs the host activity's password confirmation whenever any button of the password dialog is
 * pressed.
 */
package com.huawei.hwid.ui.common.login;

import android.content.DialogInterface;

class CheckLoginedPasswordClickListener implements DialogInterface.OnClickListener {
    final CheckLoginedPassword activity;

    CheckLoginedPasswordClickListener(CheckLoginedPassword checkLoginedPassword) {
        this.activity = checkLoginedPassword;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button leads to the same confirmation.
        this.activity.confirmPassword();
    }
}
