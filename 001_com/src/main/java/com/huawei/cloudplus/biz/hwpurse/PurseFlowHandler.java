/*
 * Handles the messages that drive PurseFlow's login and balance steps, on the handler's own
 * thread. A successful login (2001) marks the account loaded and exchanges the returned st value
 * for an access token; that result arrives as 2000. A successful exchange starts queryBalance, and
 * a balance result (18) with code "0" opens the purse pay page. Failures in either login step
 * share one mapping from reason to dialog, and 19 reports a failed connection.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PurseFlowHandler extends Handler {
	final PurseFlow owner;
	PurseFlowHandler(PurseFlow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 18 :
				// The dialog closes first, so a JSON error later leaves no dialog and only prints
				// a stack trace.
				owner.initParams.sdkConfig.getDialogHelper().dismissDialog();
				// msg.obj must be a JSON string holding a string "returnCode". A non-String obj
				// throws ClassCastException, which this catch does not handle.
				String reString1 = (String)msg.obj;
				JSONObject systemInfo1;
				try {
					systemInfo1 = new JSONObject(reString1);
					final String returnCode = systemInfo1.getString("returnCode");
					if("0".equals(returnCode)) {
						long balance = 0;
						// A null or missing "total" counts as 0. A non-numeric one throws
						// JSONException, and the page does not open.
						if(systemInfo1.isNull("total")) {
							balance = 0;
						}
						else {
							balance = systemInfo1.getLong("total");
						}
						// Only a total of zero or below is written back, and it is stored as 0. A
						// total of -5 stores 0, while 300 leaves the stored balance unchanged. The
						// pay page opens in both cases.
						if(balance <= 0) {
							owner.initParams.getBizInfo().setBalance(0);
						}
						owner.startPursePayActivity();
					}
					else if("-123456789".equals(returnCode)) {
						PayUtils.logDebug(PurseFlow.TAG,"网关出错 ");
						owner.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error, owner.hostActivity, null);
					}
					else {
						PayUtils.logDebug(PurseFlow.TAG,"交易服务器出错");
						owner.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error, owner.hostActivity, null);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// AccountQueryThread posts this when its wait is interrupted. With a network available
			// the failure shows as a server error, otherwise as a connection failure.
			case 19 :
				owner.initParams.sdkConfig.getDialogHelper().dismissDialog();
				PayUtils.logDebug(PurseFlow.TAG,"链接失败 ");
				if(PayUtils.isNetworkAvailable(owner.hostActivity)) {
					owner.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error, owner.hostActivity, null);
				}
				else {
					owner.initParams.sdkConfig.getDialogHelper().showConnectFailDialog(owner.hostActivity, null);
				}
				break;
			case 2001 :
				final String returnCodeInfo = msg.getData().getString(
						"hwaccount_info_returncode");
				PayUtils.logDebug(PurseFlow.TAG,"returncode "+returnCodeInfo);
				// accountInfoLoaded is set before the exchange starts, and the exchange result
				// comes back here as message 2000.
				if ("success".equals(returnCodeInfo)) {
					final String st = msg.getData().getString("account_st");
					owner.initParams.sdkConfig.accountInfoLoaded = true;
					owner.initParams.sdkConfig.getDialogHelper().showProgressDialog(owner.hostActivity, R.string.huaweipay_account_logining, false);
					HwAccountHelper hwAccountHelper = new HwAccountHelper(owner.hostActivity, owner.flowHandler,
							2000, owner.initParams);
					hwAccountHelper.exchangeAccessToken(st, false);
				} else {
					final String returnCodeFailReason = msg.getData().getString(
							"hwaccount_info_reason");
					owner.initParams.sdkConfig.getDialogHelper().dismissDialog();
					// On cancel nothing more is shown, since the dialog is already dismissed. An
					// invalid session clears the stored account and restarts login, and an invalid
					// user is offered a relogin through RetryCallback. Internet errors show the
					// connection dialog, and every other reason shows a generic login error.
					if ("cancel".equals(returnCodeFailReason)) {

					}
					else if ("internet_error".equals(returnCodeFailReason)) {
						owner.initParams.sdkConfig.getDialogHelper().showConnectFailDialog(owner.hostActivity, null);
					}
					else if ("invalid_session".equals(returnCodeFailReason)) {
						HwAccountHelper.clearAccount(owner.hostActivity);
						owner.queryAccount();
					}
					else if ("invalid_user".equals(returnCodeFailReason)) {
						owner.initParams.sdkConfig.getDialogHelper().showDialogWithCancel(R.string.huaweipay_invalid_username,
								R.string.huaweipay_relogin, owner.hostActivity,
								new RetryCallback(owner));
					}
					else {
						owner.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.account_login_error_otherpay, owner.hostActivity, null);
					}
				}
				break;
			case 2000 :
				final String returnCode = msg.getData().getString(
						"hwaccount_returncode");
				PayUtils.logDebug(PurseFlow.TAG,"login_backinfo "+returnCode);
				// This case reads different bundle keys from case 2001 but maps failure reasons to
				// dialogs the same way.
				if ("success".equals(returnCode)) {
					owner.queryBalance();
				}
				else {
					final String returnCodeFailReason1 = msg.getData().getString(
							"hwaccount_returncode_failreason");
					owner.initParams.sdkConfig.getDialogHelper().dismissDialog();
					if ("cancel".equals(returnCodeFailReason1)) {

					}
					else if ("internet_error".equals(returnCodeFailReason1)) {
						owner.initParams.sdkConfig.getDialogHelper().showConnectFailDialog(owner.hostActivity, null);
					}
					else if ("invalid_session".equals(returnCodeFailReason1)) {
						HwAccountHelper.clearAccount(owner.hostActivity);
						owner.queryAccount();
					}
					else if ("invalid_user".equals(returnCodeFailReason1)) {
						owner.initParams.sdkConfig.getDialogHelper().showDialogWithCancel(R.string.huaweipay_invalid_username,
								R.string.huaweipay_relogin, owner.hostActivity,
								new RetryCallback(owner));
					}
					else {
						owner.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.account_login_error_otherpay, owner.hostActivity, null);
					}
				}
				break;

			default:
				PayUtils.logDebug(PurseFlow.TAG,"huaweiPayHandler default");
				break;
		}
		// Handler's own handleMessage is empty, so this call adds no behaviour.
		super.handleMessage(msg);
	}
}
