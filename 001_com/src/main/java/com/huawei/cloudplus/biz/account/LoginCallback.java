/*
 * Handles the result of the login started by HwAccountHelper.login. On a valid selection it masks
 * the account name, optionally caches the service token and site id in encrypted preferences, and
 * copies name, id, token and site id into the PayRequest. It then replaces the biz info with a new
 * AccountInfo and posts "success" with the user id, masked name and token. Each failure path posts
 * "fail" with a reason and a description under the same request code: an SDK error, an empty or
 * null account list, or index -1. onFinish and onLogout only log.
 */
package com.huawei.cloudplus.biz.account;

import android.os.Bundle;
import android.os.Message;

import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

final class LoginCallback implements LoginHandler {

	final HwAccountHelper helper;
	private final boolean skipTokenStore;
	private final boolean maskName;

	LoginCallback(HwAccountHelper helper, boolean skipTokenStore) {
		this.helper = helper;
		this.skipTokenStore = skipTokenStore;
		// Set to true in the only constructor, so names are masked before they reach the config,
		// the AccountInfo or the message.
		maskName = true;
	}

	@Override
	public final void onError(ErrorStatus errorStatus) {
		PayUtils.logDebug(HwAccountHelper.TAG, "onError" + errorStatus);
		String reason;
		int errCode = errorStatus.getErrorCode();
		// Error code 5 maps to internet_error and 3002 to cancel, the same strings getFailReason
		// uses; every other code becomes the generic ERROR.
		if (errCode == 5) {
			reason = "internet_error"; // 网络异常,请检查网络。是否重试?
		} else if (errCode == 3002) {
			reason = "cancel"; //  用户取消了请求
		} else {
			reason = "ERROR"; // 未知异常
		}
		Message msg = helper.handler.obtainMessage(helper.requestCode);
		msg.getData().putString("hwaccount_info_returncode", "fail");
		msg.getData().putString("hwaccount_info_reason", reason);
		msg.getData().putString("hwaccount_info_desc", errorStatus.getErrorReason());
		helper.handler.sendMessage(msg);
	}

	@Override
	public final void onFinish(CloudAccount[] obtainedAccounts) {
		PayUtils.logDebug(HwAccountHelper.TAG, "onFinish");
	}

	/**
	 * 登录成功回调
	 * 
	 * @param obtainedAccounts
	 * @param accountType
	 *            所选账号在obtainedAccounts中的下标，-1表示无效
	 */
	@Override
	public final void onLogin(CloudAccount[] obtainedAccounts, int accountType) {
		if (obtainedAccounts != null && obtainedAccounts.length > 0) {
			if (accountType != -1) {
				// accountType is used directly as the index of the chosen account in the array.
				CloudAccount mAccount = obtainedAccounts[accountType];
				PayUtils.logDebug(HwAccountHelper.TAG, "mAccount " + mAccount.getAccountInfo());
				Bundle bundle = mAccount.getAccountInfo();
				String name = bundle.getString("accountName");
				String userId = bundle.getString("userId");
				String serviceToken = mAccount.getServiceToken();
				// Bundle.getInt returns 0 when siteId is absent, so a missing site id is cached
				// and reported as 0.
				int siteId = bundle.getInt("siteId");
				if (maskName) {
					name = HwAccountHelper.maskAccountName(name);
				}
				// These cached entries are what HwAccountHelper.getServiceToken and getSiteId read
				// back; the site id is saved as a decimal string, for example 1 becomes "1".
				if (!skipTokenStore) { // 本地缓存st
					PayPreferences.saveStringAes(helper.context, "ServiceTokenForLogin", serviceToken);
					PayPreferences.saveStringAes(helper.context, "SiteIdForLogin", new Integer(siteId)
							.toString());
				}
				// 丰富请求信息；
				helper.config.setAccountName(name);
				helper.config.setAccountId(userId);
				// The service token is stored in the config's caller info and the site id in its
				// request type field.
				helper.config.setCallerInfo(serviceToken);
				helper.config.setRequestType(siteId);

				// A new AccountInfo replaces any earlier biz info, so an access token or balance
				// held from a previous exchange is dropped.
				AccountInfo accountInfo = new AccountInfo();
				accountInfo.setAccountName(name);
				accountInfo.setAccountId(userId);
				accountInfo.setServiceToken(serviceToken);
				helper.config.setBizInfo(accountInfo);
				Message msg = helper.handler.obtainMessage(helper.requestCode);
				msg.getData().putString("hwaccount_info_returncode", "success");
				msg.getData().putString("account_userid", userId);
				msg.getData().putString("account_username", name);
				msg.getData().putString("account_st", serviceToken);
				helper.handler.sendMessage(msg);
			} else {
				PayUtils.logDebug(HwAccountHelper.TAG, "wrong index");
				Message msg = helper.handler.obtainMessage(helper.requestCode);
				msg.getData().putString("hwaccount_info_returncode", "fail");
				msg.getData().putString("hwaccount_info_reason", "ERROR");
				msg.getData().putString("hwaccount_info_desc", "wrong index ");
				helper.handler.sendMessage(msg);
			}
		} else {
			PayUtils.logDebug(HwAccountHelper.TAG, "wrong index");
			Message msg = helper.handler.obtainMessage(helper.requestCode);
			msg.getData().putString("hwaccount_info_returncode", "fail");
			msg.getData().putString("hwaccount_info_reason", "ERROR");
			msg.getData().putString("hwaccount_info_desc", "have no account, failed to login");
			helper.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onLogout(CloudAccount[] obtainedAccounts, int backLogInfo) {
		PayUtils.logDebug(HwAccountHelper.TAG, "onLogout");
		return;
	}
}
