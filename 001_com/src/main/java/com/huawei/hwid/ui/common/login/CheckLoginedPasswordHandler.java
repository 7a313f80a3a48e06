/*
 * Handles the result of a password check for the CheckLoginedPassword activity and decides how
 * that activity ends. On success, if the activity was opened from the account manager screen, it
 * rebuilds and saves an HwAccount from the reply and stores the token and cookie on the system
 * account. Otherwise it broadcasts a success flag to the calling package. When the server answered
 * with a failure, it may mark the password field before the base callback runs.
 */
package com.huawei.hwid.ui.common.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.IntentSender;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.ui.common.BaseRequestCallback;
import com.huawei.hwid.ui.common.CallerSource;

class CheckLoginedPasswordHandler extends BaseRequestCallback {

    final CheckLoginedPassword activity;

    public CheckLoginedPasswordHandler(CheckLoginedPassword activity, Context context) {
	super(activity, context);
	this.activity = activity;
    }

    /**
     * Called when the password check succeeds.
     */
    @Override
    public void onSuccess(Bundle data) {
	super.onSuccess(data);
	// The branch depends only on how the activity was started: the account-manager entry gets a
	// result Intent, and any other caller gets a broadcast.
	if (CallerSource.FromHwIDAccountManagerActivity == activity.startWay) {
	    String token = data.getString("token");
	    String userId = data.getString("userId");
	    String cookie = data.getString("cookie");
	    int siteId = data.getInt("siteId");
	    HwAccount hwAccount = AccountUtils.buildAccount(data.getString("userName"), data.getString("tokenType"),
		    token, userId, siteId, cookie, data.getString("deviceId"),
		    data.getString("deviceType"));
	    activity.saveAccount(hwAccount);

	    AccountManager accountManager = AccountManager.get(activity);
	    // The system account is keyed by the activity's authAccount and the com.huawei.hwid type,
	    // not by the userName in the reply.
	    Account targetAccount = new Account(activity.authAccount, "com.huawei.hwid");
	    // An empty or missing token or cookie leaves the stored value unchanged.
	    if (!TextUtils.isEmpty(token)) {
	        accountManager.setAuthToken(targetAccount, "cloud", token);
	    }

	    if (!TextUtils.isEmpty(cookie)) {
	        accountManager.setUserData(targetAccount, "Cookie", cookie);
	    }

	    Intent intent = new Intent();
	    intent.putExtra("bundle", data);
	    activity.confirmDialog.setShowing(true);
	    activity.finishWithResult(true, intent);
	} else {
	    Intent intent = new Intent();
	    String destPackageName = activity.getCallingPackage();
	    LogUtil.info("CheckLoginedPassword", "BroadCast destpackage :" + destPackageName);

	    // The broadcast is addressed to the package that started this activity.
	    intent.setPackage(destPackageName);
	    intent.setAction("com.huawei.cloudserive.checkPsdSuccess");
	    Bundle checkPsdBundle = new Bundle();
	    checkPsdBundle.putBoolean("checkPsdResult", true);
	    intent.putExtra("bundle", checkPsdBundle);
	    activity.confirmDialog.setShowing(true);
	    IntentSender.sendBroadcast(activity, intent);
	}
	// Runs after both branches, so the activity closes whether a result was set or a broadcast was
	// sent.
	activity.finish();
    }

    @Override
    public void onFail(Bundle data) {
	boolean requestSuccess = data.getBoolean("isRequestSuccess", false);
	// The password field is only marked when the server actually answered.
	if (requestSuccess) {
	    ErrorStatus errorStatus = (ErrorStatus) data.getParcelable("requestError");
	    // Error codes that mean the entered password is wrong
	    if (errorStatus.getErrorCode() == 70002003
		    || errorStatus.getErrorCode() == 70001201) {
		this.activity.passwordEdit.setError(this.activity.getString(ResourceUtils.getStringId(
			this.activity, "CS_error_login_pwd_message")));
		this.activity.passwordEdit.selectAll();
	    }
	}
	// Called last, so the base failure handling still runs after the field is marked.
	super.onFail(data);
    }

}
