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
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.confirmDialog.setShowing(false);
        if(!activity.checkInput())
        {
            return;
        } else
        {
            String s = activity.passwordEdit.getText().toString();
            activity.verifyPassword(activity.userNameEdit.getText().toString(), PasswordEncrypter.encrypter(activity, s));
            return;
        }
    }
}
