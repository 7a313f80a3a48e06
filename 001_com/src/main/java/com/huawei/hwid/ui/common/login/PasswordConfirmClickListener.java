/*
 * Handles the confirm button of the password-check dialog: it validates the input, then sends the
 * user name with the encrypted password for verification.
 */
package com.huawei.hwid.ui.common.login;

import android.content.DialogInterface;

import com.huawei.hwid.core.encrypt.PasswordEncrypter;

class PasswordConfirmClickListener implements DialogInterface.OnClickListener
{
    final CheckLoginedPassword activity;

    PasswordConfirmClickListener(CheckLoginedPassword checkloginedpassword)
    {
        activity = checkloginedpassword;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is marked as not showing before the input check, so this flag is cleared even
        // when validation fails.
        activity.confirmDialog.setShowing(false);
        if(!activity.checkInput())
        {
            return;
        } else
        {
            String password = activity.passwordEdit.getText().toString();
            activity.verifyPassword(activity.userNameEdit.getText().toString(), PasswordEncrypter.encrypter(activity, password));
            return;
        }
    }
}
