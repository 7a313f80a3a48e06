/*
 * Handles the reply to a service-token-for-access-token exchange and reports it to the helper's
 * Handler. On success it may persist the access token, writes it into the shared PayRequest and
 * its AccountInfo, then posts "success" with both tokens under the helper's requestCode. On
 * failure it posts "fail" with the error text and the reason from HwAccountHelper.getFailReason.
 * The service token is echoed in both cases so the receiver can match the reply to its request.
 */
package com.huawei.cloudplus.biz.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.opensdk.OutReturn;
import com.huawei.cloudservice.opensdk.ResReqHandler;

final class AccessTokenHandler extends ResReqHandler {

	final HwAccountHelper helper;
	/**
	 * When true, the token is not written through CloudAccountManager; it is only kept in the
	 * request config.
	 */
	private final boolean localAccessToken;
	private final String serviceToken;

	AccessTokenHandler(HwAccountHelper helper, boolean localAccessToken, String serviceToken) {
		this.helper = helper;
		this.localAccessToken = localAccessToken;
		this.serviceToken = serviceToken;
	}

	@Override
	public final void onComplete(Bundle result) {
		if (OutReturn.isRequestSuccess(result)) {
			String accessToken = OutReturn.getAccessToken(result);
			PayUtils.logDebug(HwAccountHelper.TAG, "accessToken-->" + (TextUtils.isEmpty(accessToken) ? "empty" : "***"));
			if (!localAccessToken) {
				// Stores the token when the account app is not installed, or when a token is
				// already stored locally; with the app installed and nothing stored, the token
				// lives only in the config.
				if (!HwAccountHelper.isHwIdInstalled(helper.context) || !TextUtils.isEmpty(helper.getAccessToken())) {
					CloudAccountManager.storeAccessToken(helper.context, accessToken);
				}
			}

			helper.config.setAccessToken(accessToken);
			// Reuses the existing AccountInfo so the name and id set at login survive; a new one
			// is made only when none exists.
			AccountInfo info = helper.config.getBizInfo();
			if (info == null) {
				info = new AccountInfo();
			}
			info.setServiceToken(serviceToken);
			info.setAccessToken(accessToken);
			helper.config.setBizInfo(info);

			Message msg = helper.handler.obtainMessage(helper.requestCode);
			msg.getData().putString("hwaccount_returncode", "success");
			msg.getData().putString("hwaccount_access_token", accessToken);
			msg.getData().putString("hwaccount_service_token", serviceToken);
			helper.handler.sendMessage(msg);
		} else {
			String errorInfo = OutReturn.getErrInfo(result);
			String errorReason = HwAccountHelper.getFailReason(result);
			PayUtils.logDebug(HwAccountHelper.TAG, "鉴权失败原因 " + errorInfo + " errorReason " + errorReason);
			Message msg = helper.handler.obtainMessage(helper.requestCode);
			msg.getData().putString("hwaccount_returncode", "fail");
			msg.getData().putString("hwaccount_returncode_fail", errorInfo);
			msg.getData().putString("hwaccount_returncode_failreason", errorReason);
			msg.getData().putString("hwaccount_service_token", serviceToken);
			helper.handler.sendMessage(msg);
		}
	}
}
