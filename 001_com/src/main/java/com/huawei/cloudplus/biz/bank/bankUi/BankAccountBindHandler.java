/*
 * Dispatches result messages for BankAccountBindUI by msg.what. Login replies (2000, 2001, 1007)
 * lead either to checkBindDone or to onLoginFailed with the server's reason. An update-check reply
 * (13) either shows the update dialog or goes on to loadPurse. Purse-load replies (18, 19) close
 * the dialog, then refresh the balances or report the failure. The handler keeps no state of its
 * own and reads the activity's fields (logTag, fromTable, payParams, signChecker, pendingCallback)
 * directly.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BankAccountBindHandler extends Handler {
    /**
     * Only link to the screen; every branch reads its fields and calls its methods through this
     * reference.
     */
    final BankAccountBindUI activity;
    BankAccountBindHandler(BankAccountBindUI accountbindUI) {
        this.activity = accountbindUI;
    }
    @Override
    public final void handleMessage(Message msg)  {
        // While the activity is finishing, the message is only logged and super.handleMessage is
        // not reached, so no view or callback work runs on a closing screen.
        if(this.activity.isFinishing()){
            PayUtils.logError(this.activity.logTag, "activity isfinishing");
        } else {
            Bundle data;
            String returncode;
            switch(msg.what){
                // The home view is rebuilt first. A code other than "success", including a missing
                // one, passes the fail reason to onLoginFailed.
                case 2000:
                    activity.buildHomeView();
                    data = msg.getData();
                    String returnCode = data.getString("hwaccount_returncode");
                    if ("success".equals(returnCode)) {
                        activity.checkBindDone();
                    } else {
                        String failReason = data.getString("hwaccount_returncode_failreason");
                        this.activity.onLoginFailed(failReason);
                    }
                    break;
                // 2001 is the account-info reply and reads different Bundle keys than 2000
                // ("hwaccount_info_returncode" and "hwaccount_info_reason"). It also rebuilds the
                // home view before looking at the result.
                case 2001:
                    this.activity.buildHomeView();
                    data = msg.getData();
                    returncode = data.getString("hwaccount_info_returncode");
                    PayUtils.logDebug(this.activity.logTag, "returncode " + returncode);
                    if ("success".equals(returncode)) {
                        String accountName = data.getString("account_username");
                        // The login gives only a service token: both branches exchange it for the
                        // access token the purse needs; the 2000 reply then runs checkBindDone.
                        if ((!activity.fromTable && !this.activity.isSameAccount(accountName))) {
                            this.activity.reloginWithServiceToken();
                        } else {
                            PayUtils.logDebug(this.activity.logTag, "accountName is the same to intent from Settings");
                            this.activity.reloginWithServiceToken();
                        }
                    } else {
                        String failReason = data.getString("hwaccount_info_reason");
                        this.activity.onLoginFailed(failReason);
                    }
                    break;
                // 1007 reads the same keys as 2001, but it goes straight to checkBindDone without
                // rebuilding the home view or relogging in.
                case 1007:
                    data = msg.getData();
                    returnCode = data.getString("hwaccount_info_returncode");
                    if("success".equals(returnCode))
                        this.activity.checkBindDone();
                    else {
                        String failReason = data.getString("hwaccount_info_reason");
                        this.activity.onLoginFailed(failReason);
                    }
                    break;
                // Here the result is a String in msg.obj, not a Bundle. "success" records a new
                // version in preferences, closes the dialog and shows the update dialog with a
                // back listener wrapping this handler. Any other value, including null, continues
                // to loadPurse.
                case 13:
                    String updateTag = (String) msg.obj;
                    PayUtils.logDebug(this.activity.logTag, " ========tag "+updateTag);
                    if ("success".equals(updateTag)) {
                        PayPreferences.setHasNewVersion(activity, "YES");
                        this.activity.payParams.sdkConfig.getDialogHelper().dismissDialog();
                        PayUtils.logDebug(this.activity.logTag, "Util.queryUpdateEnd 1");
                        activity.signChecker.showUpdateDialog(new AccountBindBackListener(this));
                    } else {
                        this.activity.loadPurse();
                    }
                    break;
                case 18:
                    // The dialog is dismissed before parsing, so it closes whatever the reply
                    // turns out to be.
                    this.activity.payParams.sdkConfig.getDialogHelper().dismissDialog();
                    String str = (String) msg.obj;
                    JSONObject json;
                    try {
                        json = new JSONObject(str);
                        String returnCode2 = json.getString("returnCode");
                        // Only "0" counts as success, and a null pendingCallback is skipped. A
                        // missing "returnCode" key throws JSONException and ends in onPurseLoadFailed
                        // like any failure.
                        if ("0".equals(returnCode2)) {
                            if (this.activity.pendingCallback != null) {
                                this.activity.pendingCallback.accepts(null);
                            }
                            this.activity.refreshBalanceViews();
                        } else if ("-123456789".equals(returnCode2)) {
                            PayUtils.logDebug(this.activity.logTag, "网关出错 ");
                            this.activity.onPurseLoadFailed();
                        } else {
                            PayUtils.logDebug(this.activity.logTag, "交易服务器出错");
                            this.activity.onPurseLoadFailed();
                        }
                    } catch(JSONException jsonexception) {
                        jsonexception.printStackTrace();
                        this.activity.onPurseLoadFailed();
                    }
                    break;
                // 19 is the connection-failure reply: it closes the dialog and ends like a failed
                // parse, with no payload to read.
                case 19:
                    this.activity.payParams.sdkConfig.getDialogHelper().dismissDialog();
                    PayUtils.logDebug(this.activity.logTag, "链接失败 ");
                    this.activity.onPurseLoadFailed();
                    break;
                default:
                    PayUtils.logDebug(this.activity.logTag, "accountPurseHandler default");
            }
            // Runs after every case, including default; Handler's own handleMessage does nothing.
            super.handleMessage(msg);
        }
    }
}
