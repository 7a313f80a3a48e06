/*
 * Treats cancelling the password dialog the same as confirming it, by calling the activity's
 * confirmation routine.
 */
package com.huawei.hwid.ui.common.login;

import android.content.DialogInterface;

class CheckLoginedPasswordCancelListener implements DialogInterface.OnCancelListener {
    final CheckLoginedPassword activity;

    CheckLoginedPasswordCancelListener(CheckLoginedPassword checkLoginedPassword) {
        this.activity = checkLoginedPassword;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, for example with the back key, runs the same path as the dialog button.
        this.activity.confirmPassword();
    }
}
