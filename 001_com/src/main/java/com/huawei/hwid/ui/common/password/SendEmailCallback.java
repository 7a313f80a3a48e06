/*
 * Handles the reply to an email-sending request. On success it closes the progress dialog and
 * opens RegisterResetVerifyEmailActivity with the account, email and site. On failure it closes
 * the dialog, logs and shows a toast only when isRequestSuccess is set, and then runs the base
 * handling.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.DialogFactory;
import com.huawei.hwid.ui.common.login.RegisterResetVerifyEmailActivity;

class SendEmailCallback extends BaseRequestCallback {
    /**
     * The address the email was sent to, forwarded to the next screen as emailName.
     */
    private String emailName;
    private final FindpwdByHwIdActivity activity;

    public SendEmailCallback(FindpwdByHwIdActivity activity, Context context, String emailName) {
        super(activity, context);
        this.activity = activity;
        this.emailName = emailName;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        activity.dismissProgressDialog();
        Intent intent = new Intent(activity, RegisterResetVerifyEmailActivity.class);
        intent.putExtra("isFromRegister", false);
        intent.putExtra("accountName", activity.accountName);
        intent.putExtra("emailName", this.emailName);
        intent.putExtra("siteId", activity.siteId);
        // The result of that screen comes back to the activity under request code 4.
        activity.startActivityForResult(intent, 4);
    }

    @Override
    public void onFail(Bundle bundle) {
        activity.dismissProgressDialog();
        // The flag defaults to false, so a bundle without it skips the log and toast and goes
        // straight to the base onFail.
        if (bundle.getBoolean("isRequestSuccess", false)) {
            LogUtil.info("FindpwdByHwIdActivity", "sendEmailProcess ==> HttpStatusCode =" + ((ErrorStatus) bundle.getParcelable("requestError")).getErrorCode());
            DialogFactory.showToast(activity, activity.getString(ResourceUtils.getStringId(activity, "CS_security_email_error")), 1);
        }
        super.onFail(bundle);
    }
}
