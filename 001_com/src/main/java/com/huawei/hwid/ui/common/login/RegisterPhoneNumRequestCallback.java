/*
 * Handles the reply to a phone-number registration for RegisterPhoneNumActivity. It builds on
 * AccountRequestCallback, which supplies the account through hasAccount and getAccount. On success
 * it logs the operation, saves the account and picks one exit for the screen. On a failure whose
 * bundle sets "isRequestSuccess", it sends the user to the login screen with the phone number
 * filled in as the user name.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.CountryUtils;
import com.huawei.hwid.manager.RegisterManager;
import com.huawei.hwid.ui.common.EntryFrom;

class RegisterPhoneNumRequestCallback extends AccountRequestCallback {
    final RegisterPhoneNumActivity activity;

    public RegisterPhoneNumRequestCallback(RegisterPhoneNumActivity activity, Context context, BaseRequest request, RegisterManager registerManager) {
        super(activity, context, registerManager);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The base class handles the bundle first; hasAccount below is checked after it.
        super.onSuccess(bundle);
        this.activity.dismissProgressDialog();
        this.activity.registerRequest.setStartTime(AccountUtils.getCurrentTime());
        OpLogUtil.recordOpLog(this.activity.registerRequest, this.activity);
        // With no account, nothing more happens after logging.
        if (hasAccount()) {
            HwAccount account = getAccount();
            this.activity.saveAccount(account);
            Intent intent;
            // Exits are checked in order: register-type entry, the account app in a phone-register
            // country, setup wizard, app entry, and otherwise the login screen.
            if (this.activity.fromRegisterType) {
                // With the "isOldIntroduce" extra, this returns to RegisterTypeActivity with
                // "emotionRegisterOk" set and clears the activities above it. Otherwise the
                // activity finishes with a result and no data.
                if (this.activity.getIntent().getBooleanExtra("isOldIntroduce", false)) {
                    intent = new Intent();
                    intent.putExtra("emotionRegisterOk", true);
                    intent.setClass(this.activity, RegisterTypeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    this.activity.finishWithResult(true, null);
                }
            } else if (AccountUtils.isAccountSupported(this.activity) && CountryUtils.isPhoneRegisterSupported(this.activity)) {
                this.activity.finishWithResult(true, new Intent().putExtra("bundle", bundle));
            } else {
                intent = new Intent();
                intent.putExtra("hwaccount", account);
                // Setup wizard entries get only the account, under "hwaccount".
                if (this.activity.isFromSetupWizard()) {
                    this.activity.finishWithResult(true, intent);
                } else if (EntryFrom.FromApp == this.activity.getEntryFrom()) {
                    intent.setAction("com.huawei.cloudserive.loginSuccess");
                    intent.putExtra("bundle", account.toBundle());
                    this.activity.finishWithResult(true, intent);
                } else {
                    intent.putExtra("completed", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(this.activity, LoginActivity.class);
                    this.activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onFail(Bundle bundle) {
        if (bundle.getBoolean("isRequestSuccess", false)) {
            this.activity.dismissProgressDialog();
            Intent intent = new Intent();
            intent.setClass(this.activity, LoginActivity.class);
            // Tells the login screen to log in by user name, type "1", using the registered phone
            // number.
            intent.putExtra("loginWithUserName", true);
            intent.putExtra("loginWithUserType", "1");
            intent.putExtra("authAccount", this.activity.phoneNumber);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        // Base failure handling still runs after the redirect.
        super.onFail(bundle);
    }
}
