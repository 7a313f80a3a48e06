package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes results for BankAccountBindUI by msg.what. Once the activity is finishing nothing is
 * handled, not even super.handleMessage.
 */
final class BankAccountBindHandler extends Handler {
    final BankAccountBindUI activity;
    BankAccountBindHandler(BankAccountBindUI accountbindUI) {
        this.activity = accountbindUI;
    }
    @Override
    public final void handleMessage(Message msg)  {
        if(this.activity.isFinishing()){
            PayUtils.logError(this.activity.TAG, "activity isfinishing");
        } else {
            Bundle data;
            String returncode;
            switch(msg.what){
                // The home view is rebuilt first. A code other than "success", including a missing
                // one, passes the fail reason to access$700.
                case 2000:
                    activity.buildHomeView();
                    data = msg.getData();
                    String returnCode = data.getString("hwaccount_returncode");
                    if ("success".equals(returnCode)) {
                        BankAccountBindUI.access$1000(activity);
                    } else {
                        String failReason = data.getString("hwaccount_returncode_failreason");
                        BankAccountBindUI.access$700(this.activity, failReason);
                    }
                    break;
                case 2001:
                    this.activity.buildHomeView();
                    data = msg.getData();
                    returncode = data.getString("hwaccount_info_returncode");
                    PayUtils.logDebug(this.activity.TAG, "returncode " + returncode);
                    if ("success".equals(returncode)) {
                        String accountName = data.getString("account_username");
                        // access$1200 runs only when fromTable is false and access$900 returns
                        // false for the name; otherwise access$1100 runs.
                        if ((!activity.fromTable && !BankAccountBindUI.access$900(this.activity, accountName))) {
                            BankAccountBindUI.access$1200(this.activity);
                        } else {
                            PayUtils.logDebug(this.activity.TAG, "accountName is the same to intent from Settings");
                            BankAccountBindUI.access$1100(this.activity);
                        }
                    } else {
                        String failReason = data.getString("hwaccount_info_reason");
                        BankAccountBindUI.access$700(this.activity, failReason);
                    }
                    break;
                // Reads the same keys as 2001 but does not rebuild the home view.
                case 1007:
                    data = msg.getData();
                    returnCode = data.getString("hwaccount_info_returncode");
                    if("success".equals(returnCode))
                        BankAccountBindUI.access$1000(this.activity);
                    else {
                        String failReason = data.getString("hwaccount_info_reason");
                        BankAccountBindUI.access$700(this.activity, failReason);
                    }
                    break;
                case 13:
                    // msg.obj must be a String or null here, or the cast throws.
                    String updateTag = (String) msg.obj;
                    PayUtils.logDebug(this.activity.TAG, " ========tag "+updateTag);
                    if ("success".equals(updateTag)) {
                        PayPreferences.setHasNewVersion(activity, "YES");
                        this.activity.payParams.sdkConfig.getDialogHelper().dismissDialog();
                        PayUtils.logDebug(this.activity.TAG, "Util.queryUpdateEnd 1");
                        // On "success" the new-version flag is stored as "YES" before the dialog
                        // is dismissed.
                        activity.signChecker.setBackListener(new AccountBindBackListener(this));
                    } else {
                        BankAccountBindUI.access$1600(this.activity);
                    }
                    break;
                case 18:
                    // The dialog is dismissed before parsing, so it closes on every outcome,
                    // including a JSONException.
                    this.activity.payParams.sdkConfig.getDialogHelper().dismissDialog();
                    String str = (String) msg.obj;
                    JSONObject json;
                    try {
                        json = new JSONObject(str);
                        String returnCode2 = json.getString("returnCode");
                        // Only "0" counts as success, and a null pendingCallback is skipped. A
                        // missing "returnCode" key throws JSONException and ends in access$1900
                        // like any failure.
                        if ("0".equals(returnCode2)) {
                            if (this.activity.pendingCallback != null) {
                                this.activity.pendingCallback.onResult(null);
                            }
                            this.activity.refreshBalanceViews();
                        } else if ("-123456789".equals(returnCode2)) {
                            PayUtils.logDebug(this.activity.TAG, "网关出错 ");
                            BankAccountBindUI.access$1900(this.activity);
                        } else {
                            PayUtils.logDebug(this.activity.TAG, "交易服务器出错");
                            BankAccountBindUI.access$1900(this.activity);
                        }
                    } catch(JSONException jsonexception) {
                        jsonexception.printStackTrace();
                        BankAccountBindUI.access$1900(this.activity);
                    }
                    break;
                case 19:
                    this.activity.payParams.sdkConfig.getDialogHelper().dismissDialog();
                    PayUtils.logDebug(this.activity.TAG, "链接失败 ");
                    BankAccountBindUI.access$1900(this.activity);
                    break;
                default:
                    PayUtils.logDebug(this.activity.TAG, "accountPurseHandler default");
            }
            super.handleMessage(msg);
        }
    }
}
