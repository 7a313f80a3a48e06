/*
 * Handles the account-exists check for an email registration. If the reply says the address is
 * free, or the failure code is 70002001, it opens RegisterEmailActivity with request code 1,
 * passing the current intent extras plus the account name. Otherwise it marks the email field as
 * already taken. Both paths write an operation log entry.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseRequestCallback;

class RegisterViaEmailRequestCallback extends BaseRequestCallback {
    final RegisterViaEmailActivity activity;

    public RegisterViaEmailRequestCallback(RegisterViaEmailActivity activity, Context context) {
        super(activity, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        super.onSuccess(bundle);
        // Only the exact string "0" counts as free; a missing value is treated as taken.
        if ("0".equals(bundle.getString("isAccountExist"))) {
            Intent emailIntent = new Intent(this.activity, RegisterEmailActivity.class);
            emailIntent.putExtras(this.activity.getIntent());
            emailIntent.putExtra("accountName", this.activity.accountName);
            this.activity.startActivityForResult(emailIntent, 1);
        } else {
            // Shows the error on the field, then focuses it and selects all its text so typing
            // replaces it.
            this.activity.emailEdit.setError(this.activity.getString(ResourceUtils.getStringId(this.activity, "CS_username_already_exist")));
            this.activity.emailEdit.requestFocus();
            this.activity.emailEdit.selectAll();
        }
        OpLogUtil.recordOpLog(this.activity.registerRequest, this.activity);
    }

    @Override
    public void onFail(Bundle bundle) {
        if (bundle.getBoolean("isRequestSuccess", false)) {
            ErrorStatus error = (ErrorStatus) bundle.getParcelable("requestError");
            this.activity.registerRequest.setStartTime(AccountUtils.getCurrentTime());
            // This error code is handled the same way as a free address.
            if (70002001 == error.getErrorCode()) {
                Intent emailIntent = new Intent(this.activity, RegisterEmailActivity.class);
                emailIntent.putExtras(this.activity.getIntent());
                emailIntent.putExtra("accountName", this.activity.accountName);
                this.activity.startActivityForResult(emailIntent, 1);
            }
            // The error code is recorded for every flagged failure, whether or not the next screen
            // opened.
            this.activity.registerRequest.setErrorCode(String.valueOf(error.getErrorCode()));
            OpLogUtil.recordOpLog(this.activity.registerRequest, this.activity);
        }
        // The progress dialog is dismissed on every failure, flagged or not.
        this.activity.dismissProgressDialog();
        super.onFail(bundle);
    }
}
