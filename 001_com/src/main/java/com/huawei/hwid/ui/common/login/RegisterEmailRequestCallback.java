/*
 * Handles the server reply to an email registration for RegisterEmailActivity. On success it shows
 * a toast naming the account, logs the operation and returns to login. On a failure whose bundle
 * sets "isRequestSuccess", it picks where to go by error code, then records the code on the
 * request and logs it. Base handling runs first on success and last on failure.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.DialogFactory;

class RegisterEmailRequestCallback extends BaseRequestCallback {
    final RegisterEmailActivity activity;

    public RegisterEmailRequestCallback(RegisterEmailActivity activity, Context context) {
        super(activity, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        // The start time is reset just before the operation log entry is written.
        this.activity.registerRequest.setStartTime(AccountUtils.getCurrentTime());
        int isRegisterSuccess = ResourceUtils.getStringId(this.activity, "CS_register_success");
        // Fills the account name into the registration-success text.
        DialogFactory.showToast(this.activity, this.activity.getString(isRegisterSuccess, new Object[]{this.activity.accountName}), 1);
        OpLogUtil.recordOpLog(this.activity.registerRequest, this.activity);
        this.activity.returnToLogin();
    }

    @Override
    public void onFail(Bundle bundle) {
        if (bundle.getBoolean("isRequestSuccess", false)) {
            ErrorStatus error = (ErrorStatus) bundle.getParcelable("requestError");
            // The progress dialog is dismissed before any navigation.
            this.activity.dismissProgressDialog();
            this.activity.registerRequest.setStartTime(AccountUtils.getCurrentTime());
            // For error 70002002 the exit depends on fromLogin. Coming from the login screen, the
            // registration is finished; otherwise the activity returns to login and shows the
            // logging-in progress message.
            if (70002002 == error.getErrorCode()) {
                if (this.activity.fromLogin) {
                    this.activity.finishRegister();
                } else {
                    this.activity.returnToLogin();
                    this.activity.showProgressDialog(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_logining_message")));
                }
                this.activity.registerRequest.setErrorCode(String.valueOf(error.getErrorCode()));
            } else {
                // Any other error code finishes the registration flow.
                this.activity.finishRegister();
                this.activity.registerRequest.setErrorCode(String.valueOf(error.getErrorCode()));
            }
            // Logged for every failure that reaches this branch, including 70002002.
            OpLogUtil.recordOpLog(this.activity.registerRequest, this.activity);
        }
        // Base failure handling runs last, after navigation and logging.
        super.onFail(bundle);
    }
}
