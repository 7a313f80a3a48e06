/*
 * Handles the server's reply to quick SMS registration or login. On success it builds an account
 * from the login bundle, stores it, prepares the result intent and opens either the confirm or the
 * login screen depending on the register flag. On failure with code 70002039 it either sets up the
 * registration layout the first time or retries user SMS auth through handler message 23, using
 * the static retryCount shared by every instance. Any other failure shows a no-network dialog.
 */
package com.huawei.hwid.ui.common.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SmsHelper;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.manager.LoginAccountManager;

class QuickRegisterResultHandler extends RequestCallback {
    final QuickRegisterActivity activity;

    QuickRegisterResultHandler(QuickRegisterActivity quickRegisterActivity, Context context) {
        super(context);
        this.activity = quickRegisterActivity;
    }

    @Override
    public void onSuccess(Bundle data) {
        this.activity.dismissProgressDialog();
        SmsHelper.onAuthSuccess(this.activity);
        // Clearing the phone number before building the bundle keeps it out of the stored state
        // after a successful auth.
        this.activity.smsManager.setPhoneNumber("");
        Bundle bundle = this.activity.smsManager.buildLoginBundle(this.activity.authRequest, this.activity.password, true);
        bundle.putString("requestTokenType", this.activity.requestTokenType);
        HwAccount account = new HwAccount();
        bundle.putInt("siteId", this.activity.authRequest.getSiteId());
        // siteId and requestTokenType are put into the bundle before fromBundle, so the account
        // built from it carries them.
        HwAccount hwAccount = account.fromBundle(bundle);
        this.activity.setLoginAccount(hwAccount);
        LoginAccountManager.getInstance(this.activity).addAccount(hwAccount);
        this.activity.resultIntent = new Intent();
        String string = bundle.getString("serviceToken");
        // The service token is converted only when running inside the package "com.huawei.hwid";
        // other hosts receive it unchanged.
        if (this.activity.getPackageName().equals("com.huawei.hwid")) {
            string = AccountUtils.convertServiceToken(string, this.activity.requestTokenType);
        }
        bundle.putString("serviceToken", string);
        this.activity.resultIntent.putExtras(bundle);
        // The bundle is attached both as flat extras and as a single "bundle" extra, so a caller
        // can read it either way.
        this.activity.resultIntent.putExtra("bundle", bundle);
        String registerFlag = this.activity.authRequest.getRegisterFlag();
        Intent intent;
        // A flag of "1" leads to the confirm screen with the normalized phone number and password;
        // "0" leads to the quick login screen; any other value opens nothing.
        if ("1".equals(registerFlag)) {
            LogUtil.info("QuickRegisterActivity", "register succ!");
            // The variable string is reused here: it now holds the raw phone number, which is
            // passed on as "ori_phoneNum".
            string = this.activity.authRequest.getPhoneNumber();
            String accountName = this.activity.smsManager.normalizePhoneNumber(string);
            intent = new Intent(this.activity, QuickRegisterConfirmActivity.class);
            intent.putExtra("huaweiid", accountName);
            intent.putExtra("password", this.activity.password);
            intent.putExtra("ori_phoneNum", string);
            this.activity.startActivityForResult(intent, 18);
        } else if ("0".equals(registerFlag)) {
            LogUtil.info("QuickRegisterActivity", "login succ!");
            intent = new Intent(this.activity, QuickLoginActivity.class);
            intent.putExtra("registerAppName", this.activity.registerAppName);
            this.activity.startActivityForResult(intent, 18);
        }
    }

    @Override
    public void onFail(Bundle data) {
        // This error code is the only failure that leads to a retry or to the first-time layout
        // setup.
        if (this.activity.authRequest.getErrorCode() == 70002039) {
            int layoutId;
            if (this.activity.layoutInitialized) {
                // Each failure while retryCount is below 10 adds one and posts message 23 after
                // 3000 ms; for example, from 0 the tenth failure makes it 10, and the eleventh
                // goes to the max-times branch.
                if (QuickRegisterActivity.retryCount < 5) {
                    QuickRegisterActivity.retryCount = QuickRegisterActivity.retryCount + 1;
                    LogUtil.info("QuickRegisterActivity", "retry userSmsAuth :" + QuickRegisterActivity.retryCount);
                    this.activity.handler.sendEmptyMessageDelayed(23, 3000);
                    return;
                } else if (QuickRegisterActivity.retryCount < 10) {
                    QuickRegisterActivity.retryCount = QuickRegisterActivity.retryCount + 1;
                    LogUtil.info("QuickRegisterActivity", "retry userSmsAuth :" + QuickRegisterActivity.retryCount);
                    this.activity.handler.sendEmptyMessageDelayed(23, 3000);
                    return;
                } else {
                    LogUtil.info("QuickRegisterActivity", "request reach the max times");
                    this.activity.dismissProgressDialog();
                    QuickRegisterActivity.retryCount = 0;
                    this.activity.createDialog(this.activity.context, ResourceUtils.getStringId(this.activity, "CS_no_network_content"), ResourceUtils.getStringId(this.activity, "CS_no_network_title")).show();
                    return;
                }
            }
            // On the first qualifying failure the layout is not yet set up, so the registration
            // form is inflated instead of retrying.
            this.activity.dismissProgressDialog();
            LogUtil.info("QuickRegisterActivity", "init layout");
            layoutId = ResourceUtils.getLayoutId(this.activity, "cs_quick_register");
            this.activity.setContentView(layoutId);
            this.activity.initViews();
            // Setting this flag sends later failures to the retry branch and stops the dismiss
            // listener from finishing the activity.
            this.activity.layoutInitialized = true;
            return;
        }
        this.activity.dismissProgressDialog();
        this.activity.createDialog(this.activity.context, ResourceUtils.getStringId(this.activity, "CS_no_network_content"), ResourceUtils.getStringId(this.activity, "CS_no_network_title")).show();
    }
}
