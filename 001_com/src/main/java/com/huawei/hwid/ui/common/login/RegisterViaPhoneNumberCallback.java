/*
 * Handles the reply of the account-exists check that runs before phone registration. If the server
 * says the number is already an account, it puts an error on the user name field. Otherwise it
 * derives a digest from the phone number and starts the actual registration. Server-reported
 * failures show a server-unavailable dialog and record the error code.
 */
package com.huawei.hwid.ui.common.login;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.encrypt.PasswordEncrypter;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.DialogFactory;

class RegisterViaPhoneNumberCallback extends BaseRequestCallback
{

    final RegisterViaPhoneNumberActivity activity;

    public RegisterViaPhoneNumberCallback(RegisterViaPhoneNumberActivity registerviaphonenumberactivity, Context context)
    {
        super(registerviaphonenumberactivity, context);
        activity = registerviaphonenumberactivity;
    }

    @Override
    public void onSuccess(Bundle bundle)
    {
        super.onSuccess(bundle);
        // The operation log is recorded before the reply is inspected, so it is written for both
        // the existing and the new account case.
        OpLogUtil.recordOpLog(activity.registerRequest, activity);
        if("1".equals(bundle.getString("isAccountExist")))
        {
            activity.dismissProgressDialog();
            activity.accountExist = true;
            activity.usernameEdit.setError(activity.getString(ResourceUtils.getStringId(activity, "CS_username_already_exist")));
            activity.usernameEdit.requestFocus();
            activity.usernameEdit.selectAll();
            return;
        } else
        {
            activity.accountExist = false;
            // The digest is the encryption of the phone number followed by ":Realm"; for example,
            // number 123456 gives the input "123456:Realm".
            String phoneDigest = PasswordEncrypter.encrypter(activity, (new StringBuilder()).append(activity.getPhoneNum()).append(":").append("Realm").toString());
            activity.register(activity.getPhoneNum(), phoneDigest);
            return;
        }
    }

    @Override
    public void onFail(Bundle bundle)
    {
        if(bundle.getBoolean("isRequestSuccess", false))
        {
            ErrorStatus errorstatus = (ErrorStatus)bundle.getParcelable("requestError");
            activity.dismissProgressDialog();
            AlertDialog alertdialog = DialogFactory.createBuilder(activity, ResourceUtils.getStringId(activity, "CS_server_unavailable_message"), ResourceUtils.getStringId(activity, "CS_server_unavailable_title")).create();
            activity.addManagedDialog(alertdialog);
            alertdialog.show();
            activity.registerRequest.setErrorCode(String.valueOf(errorstatus.getErrorCode()));
            OpLogUtil.recordOpLog(activity.registerRequest, activity);
        }
        // The base class still receives every failure, including those not handled above.
        super.onFail(bundle);
    }
}
