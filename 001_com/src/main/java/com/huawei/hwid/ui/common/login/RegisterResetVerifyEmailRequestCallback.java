/*
 * Reports the result of resending a verification email for RegisterResetVerifyEmailActivity. On
 * success it shows a toast naming the target address and leaves the screen open. On a failure
 * whose bundle sets "isRequestSuccess", it logs the error code, shows an error toast and closes
 * the screen.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.DialogFactory;

class RegisterResetVerifyEmailRequestCallback extends BaseRequestCallback {
    final RegisterResetVerifyEmailActivity activity;

    public RegisterResetVerifyEmailRequestCallback(RegisterResetVerifyEmailActivity activity, Context context) {
        super(activity, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        int warnStrId = ResourceUtils.getStringId(this.activity, "CS_email_reset_pwd_message");
        DialogFactory.showToast(this.activity, this.activity.getString(warnStrId, new Object[]{this.activity.email}), 1);
    }

    @Override
    public void onFail(Bundle bundle) {
        if (bundle.getBoolean("isRequestSuccess", false)) {
            // In this branch the bundle must carry an ErrorStatus under "requestError".
            LogUtil.info("VerifyEmailActivity", "sendEmailProcess ==> HttpStatusCode =" + ((ErrorStatus) bundle.getParcelable("requestError")).getErrorCode());
            DialogFactory.showToast(this.activity, this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_security_email_error")), 1);
            this.activity.finish();
        }
        // Runs for every failure, after the screen has been closed in the flagged case.
        super.onFail(bundle);
    }
}
