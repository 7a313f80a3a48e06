/*
 * Opens FindpwdByHwIdActivity from the login dialog when clicked, using request code 100 so the
 * dialog can tell this result apart when it returns.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.hwid.ui.common.ContextClickListener;
import com.huawei.hwid.ui.common.password.FindpwdByHwIdActivity;

class LoginDialogFindPasswordListener extends ContextClickListener
{

    final LoginDialog activity;

    LoginDialogFindPasswordListener(LoginDialog logindialog, Context context)
    {
        super(context);
        activity = logindialog;
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is ignored; any click starts the same activity.
        Intent intent = new Intent();
        intent.setClass(activity, FindpwdByHwIdActivity.class);
        activity.startActivityForResult(intent, 100);
    }
}
