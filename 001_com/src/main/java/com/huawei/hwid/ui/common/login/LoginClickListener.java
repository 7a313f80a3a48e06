/*
 * Handles the login button click on a LoginBaseActivity. It validates the input and refuses a user
 * name that is already logged in on the device. Otherwise it encrypts the password, builds a
 * register request and starts login.
 */
package com.huawei.hwid.ui.common.login;

import android.view.View;

import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.manager.LoginAccountManager;

class LoginClickListener implements View.OnClickListener
{

    final LoginBaseActivity activity;

    LoginClickListener(LoginBaseActivity loginbaseactivity)
    {
        activity = loginbaseactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Nothing is sent unless the activity's own input check passes.
        if(!activity.checkInput())
        {
            return;
        }
        String userName = activity.userNameEdit.getText().toString();
        // A name that is already logged in gets an error on the name field, the name is selected
        // for retyping, and the password is cleared.
        if(LoginAccountManager.getInstance(activity).hasLoggedIn(userName))
        {
            activity.userNameEdit.setError(activity.getString(ResourceUtils.getStringId(activity, "CS_username_already_login")));
            activity.userNameEdit.requestFocus();
            activity.userNameEdit.selectAll();
            activity.passwordEdit.setText("");
            return;
        } else
        {
            userName = activity.userNameEdit.getText().toString();
            String encryptedPassword = PasswordEncrypter.encrypter(activity, activity.passwordEdit.getText().toString());
            // The request is created with type "1" and is marked as from setup only when the
            // activity was entered from setup; login is called before startRegister.
            activity.registerRequest = new RegisterRequest(activity, "1", userName);
            if(com.huawei.hwid.ui.common.EntryFrom.FromSetup == activity.getEntryFrom())
            {
                activity.registerRequest.setFromSetup(true);
            }
            activity.login(userName, encryptedPassword);
            activity.startRegister();
            return;
        }
    }
}
