/*
 * Handles the user info reply fetched with an access token. The reply content is parsed as JSON. A
 * user whose userValidStatus is "1" has id and name written into the PayRequest and its
 * AccountInfo, together with the access token, and "success" is posted. A null result gives
 * gateWay_error and an invalid user gives invalid_user. A failed request or unparsable content
 * gets its reason from HwAccountHelper.getFailReason.
 */
package com.huawei.cloudplus.biz.account;

import android.os.Bundle;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudservice.opensdk.OutReturn;
import com.huawei.cloudservice.opensdk.ResReqHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoHandler extends ResReqHandler {

	final HwAccountHelper helper;
	/**
	 * The reply does not carry the token, so the one used for the request is kept here and stored
	 * only on success.
	 */
	private final String accessToken;

	UserInfoHandler(HwAccountHelper helper, String accessToken) {
		this.helper = helper;
		this.accessToken = accessToken;
	}

	@Override
	public final void onComplete(Bundle result) {
		// Checked first, before any OutReturn call reads the bundle.
		if (result == null) {
			PayUtils.logDebug(HwAccountHelper.TAG, "onComplete arg0 == null");
			Message msg = helper.handler.obtainMessage(helper.requestCode);
			msg.getData().putString("hwaccount_info_returncode", "fail");
			msg.getData().putString("hwaccount_info_reason", "gateWay_error");
			msg.getData().putString("hwaccount_info_desc", "arg0 == null");
			helper.handler.sendMessage(msg);
		} else if (OutReturn.isRequestSuccess(result)) {
			String retContent = OutReturn.getRetContent(result);
			PayUtils.logDebug(HwAccountHelper.TAG, "retContent-->~~~~~!!!!" + retContent);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(retContent);
				// JSONObject.getString throws JSONException when a key is missing, so an absent
				// userID, userName or userValidStatus ends in the catch block below.
				String userId = jsonObject.getString("userID");
				String accountName = jsonObject.getString("userName");
				String validStatus = jsonObject.getString("userValidStatus");
				// The status is compared as a string; any value other than "1" returns before the
				// config is touched, so stale account data stays in place.
				if (!"1".equals(validStatus)) {
					PayUtils.logError(HwAccountHelper.TAG, "当前帐号不可用：" + accountName);
					Message msg = helper.handler.obtainMessage(helper.requestCode);
					msg.getData().putString("hwaccount_info_returncode", "fail");
					msg.getData().putString("hwaccount_info_reason", "invalid_user");
					msg.getData().putString("hwaccount_info_desc", "账号失效");
					helper.handler.sendMessage(msg);
					return;
				}
				// The existing AccountInfo is reused, so the service token set at login survives;
				// only name, id and access token are overwritten.
				AccountInfo info = helper.config.getBizInfo();
				if (info == null) {
					info = new AccountInfo();
				}
				helper.config.setAccountId(userId);
				helper.config.setAccountName(accountName);
				info.setAccountName(accountName);
				info.setAccountId(userId);
				info.setAccessToken(accessToken);
				helper.config.setBizInfo(info);

				Message msg = helper.handler.obtainMessage(helper.requestCode);
				msg.getData().putString("hwaccount_info_returncode", "success");
				msg.getData().putString("account_userid", userId);
				msg.getData().putString("account_username", accountName);
				helper.handler.sendMessage(msg);
			} catch (JSONException e1) {
				// Content that fails to parse is classified by the same getFailReason rules as a
				// failed request, even though the request itself reported success.
				String errorInfo = OutReturn.getErrInfo(result);
				String errorReason = HwAccountHelper.getFailReason(result);
				Message msg = helper.handler.obtainMessage(helper.requestCode);
				msg.getData().putString("hwaccount_info_returncode", "fail");
				msg.getData().putString("hwaccount_info_reason", errorReason);
				msg.getData().putString("hwaccount_info_desc", errorInfo);
				helper.handler.sendMessage(msg);
				e1.printStackTrace();
			}
		} else {
			String errorInfo = OutReturn.getErrInfo(result);
			String errorReason = HwAccountHelper.getFailReason(result);
			PayUtils.logDebug(HwAccountHelper.TAG, "OutReturn.isRequestSuccess(arg0) wrong " + errorInfo);
			Message msg = helper.handler.obtainMessage(helper.requestCode);
			msg.getData().putString("hwaccount_info_returncode", "fail");
			msg.getData().putString("hwaccount_info_reason", errorReason);
			msg.getData().putString("hwaccount_info_desc", errorInfo);
			helper.handler.sendMessage(msg);
		}
	}
}
