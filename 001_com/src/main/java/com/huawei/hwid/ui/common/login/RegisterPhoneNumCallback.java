/*
 * Receives the outcome of the phone number registration request for RegisterPhoneNumActivity. On
 * success it stamps the end time, shows a toast with the formatted number, records an operation
 * log and starts login. On a server-reported failure it chooses between showing the failure and
 * logging in anyway, then records the error code and logs it.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.DialogFactory;

class RegisterPhoneNumCallback extends BaseRequestCallback
{

    final RegisterPhoneNumActivity activity;

    public RegisterPhoneNumCallback(RegisterPhoneNumActivity registerphonenumactivity, Context context)
    {
        super(registerphonenumactivity, context);
        activity = registerphonenumactivity;
    }

    @Override
    public void onSuccess(Bundle bundle)
    {
        super.onSuccess(bundle);
        activity.registerRequest.setEndTime(AccountUtils.getCurrentTime());
        DialogFactory.showToast(activity, activity.getString(ResourceUtils.getStringId(activity, "CS_register_success"), new Object[] {
            activity.formatPhoneNum(activity.phoneNum, activity.countryCode)
        }), 1);
        OpLogUtil.recordOpLog(activity.registerRequest, activity);
        activity.startLogin();
    }

    @Override
    public void onFail(Bundle bundle)
    {
        // Only failures where the request reached the server and returned an ErrorStatus are
        // handled here; every failure, handled or not, is then passed to the base class.
        if(bundle.getBoolean("isRequestSuccess", false))
        {
            ErrorStatus errorstatus = (ErrorStatus)bundle.getParcelable("requestError");
            activity.dismissProgressDialog();
            activity.registerRequest.setEndTime(AccountUtils.getCurrentTime());
            // Error 70002002 leads to login with a progress dialog instead of a failure message,
            // unless the activity is set to auto login, in which case the failure is shown.
            if(70002002 == errorstatus.getErrorCode())
            {
                if(activity.isAutoLogin)
                {
                    activity.showRegisterFailure();
                } else
                {
                    activity.startLogin();
                    activity.showProgressDialog(activity.getString(ResourceUtils.getStringId(activity, "CS_logining_message")));
                }
                activity.registerRequest.setErrorCode(String.valueOf(errorstatus.getErrorCode()));
            } else
            {
                activity.showRegisterFailure();
                activity.registerRequest.setErrorCode(String.valueOf(errorstatus.getErrorCode()));
            }
            OpLogUtil.recordOpLog(activity.registerRequest, activity);
        }
        super.onFail(bundle);
    }
}
