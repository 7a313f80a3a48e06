/*
 * Handles the result of an email registration request for RegisterEmailActivity. On success it
 * closes the progress dialog and records the timed request. If the base callback produced an
 * account, it saves that account and opens the email verification screen for a result. When the
 * server answered with a failure, it opens the login screen with the email filled in and closes
 * the registration screen.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.manager.RegisterManager;

class EmailRegisterHandler extends AccountRequestCallback {

    final RegisterEmailActivity activity;
    
    public EmailRegisterHandler(RegisterEmailActivity activity, Context context,
            BaseRequest baseRequest, RegisterManager registerManager) {
	super(activity, context, registerManager);
	this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
	super.onSuccess(data);
	activity.dismissProgressDialog();
	// The end time is set before logging, so the recorded operation covers the whole request.
	activity.registerRequest.setEndTime(AccountUtils.getCurrentTime());
	OpLogUtil.recordOpLog(activity.registerRequest, activity);
	if (hasAccount()) {
	    activity.registeredAccount = getAccount();
	    activity.resultBundle = data;
	    activity.saveAccount(activity.registeredAccount);
	    Intent accountFindIntent = new Intent(activity, RegisterResetVerifyEmailActivity.class);
	    accountFindIntent.putExtra("isFromRegister", true);
	    accountFindIntent.putExtra("emailName", activity.email);
	    // Request code 1 identifies this screen's result when it comes back to the activity.
	    activity.startActivityForResult(accountFindIntent, 1);
	}
    }

    @Override
    public void onFail(Bundle data) {
	boolean requestSuccess = data.getBoolean("isRequestSuccess", false);
	if (requestSuccess) {
	    activity.dismissProgressDialog();
	    Intent intent = new Intent();
	    intent.setClass(activity, LoginActivity.class);
	    intent.putExtra("loginWithUserName", true);
	    intent.putExtra("loginWithUserType", "1");
	    intent.putExtra("authAccount", activity.email);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    activity.startActivity(intent);
	    activity.finish();
	}
	super.onFail(data);
    }

}
