/*
 * Starts registration from the login dialog, choosing phone-number or e-mail registration by
 * whether the country utilities report phone registration as supported.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.hwid.core.sms.CountryUtils;
import com.huawei.hwid.ui.common.ContextClickListener;

class LoginDialogRegisterListener extends ContextClickListener
{
    final LoginDialog activity;

    LoginDialogRegisterListener(LoginDialog logindialog, Context context)
    {
        super(context);
        activity = logindialog;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        // All extras of the dialog's own intent are copied so the registration screen sees the
        // same caller parameters.
        intent.putExtras(activity.getIntent());
        if(CountryUtils.isPhoneRegisterSupported(activity))
        {
            intent.setClass(activity, RegisterViaPhoneNumberActivity.class);
        } else
        {
            intent.setClass(activity, RegisterViaEmailActivity.class);
        }
        activity.startActivity(intent);
    }
}
