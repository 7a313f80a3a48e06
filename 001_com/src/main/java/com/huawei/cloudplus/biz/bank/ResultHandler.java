/*
 * Routes asynchronous messages back into a BankResultPage on the handler's thread. Codes 17 and 20
 * redraw the result page and then tick or untick the license checkbox if one is shown. Codes 1006
 * and 1007 handle account login replies, either continuing toward binding or showing a binding
 * failure through createInfoRow. Codes 2070 and 2071 are the ones startBinding passes to bindCard;
 * both close the progress dialog, then show the bind result or a connection-failure dialog. Other
 * codes are only logged.
 */
package com.huawei.cloudplus.biz.bank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.common.util.PayUtils;

final class ResultHandler extends Handler {
	final BankResultPage page;

	ResultHandler(BankResultPage page) {
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			PayUtils.logDebug(BankResultPage.TAG, "toShowSmallPayDialog ");
			this.page.showResultPage();
			if (this.page.licenseButton != null) {
				PayUtils.checkCheckbox(this.page.licenseButton);
			}
			return;
		case 20:
			this.page.showResultPage();
			if (this.page.licenseButton != null) {
				PayUtils.uncheckCheckbox(this.page.licenseButton);
			}
			return;
		case 1006:
			Bundle data = msg.getData();
			// On success, loggedIn is set before startBinding so that call takes the logged-in
			// path instead of asking for pay info again. The token exchange with this handler
			// starts afterwards.
			if ("success".equals(data.getString("hwaccount_info_returncode"))) {
				String Authorization = data.getString("account_st");
				this.page.loggedIn = true;
				this.page.startBinding();
				HwAccountHelper accountHelper = new HwAccountHelper(this.page.activity, this,
						0, this.page.payConfig);
				accountHelper.exchangeAccessToken(Authorization, false);
			} else {
				this.page.loggedIn = false;
				String title = this.page.activity.getResources().getString(R.string.huaweipay_binding_fail);
				String msgInfo = this.page.activity.getResources().getString(R.string.account_login_error);
				this.page.createInfoRow(title, msgInfo);
			}
			return;
		case 1007:
			Bundle loginData = msg.getData();
			String loginStatus = loginData.getString("hwaccount_returncode");
			PayUtils.logDebug(BankResultPage.TAG, "\u767b\u9646\u6210\u529f\uff1a" + loginStatus);
			// Only a non-empty "success" status continues, by requesting pay info with the access
			// token and this handler. Anything else marks the user logged out and rebuilds the
			// page as a binding failure.
			if (PayUtils.isNotEmpty(loginStatus) && loginStatus.equals("success")) {
				String accessToken = loginData.getString("hwaccount_access_token");
				this.page.requestPayInfoById(this, accessToken);
			} else {
				this.page.loggedIn = false;
				String title = this.page.activity.getResources().getString(R.string.huaweipay_binding_fail);
				String msgInfo = this.page.activity.getResources().getString(R.string.account_login_error);
				this.page.createInfoRow(title, msgInfo);
			}
			return;
		case 2070:
			this.page.payConfig.sdkConfig.getDialogHelper().dismissDialog();
			this.page.showBindResult(msg);
			return;
		case 2071:
			this.page.payConfig.sdkConfig.getDialogHelper().dismissDialog();
			this.page.payConfig.sdkConfig.getDialogHelper().showConnectFailDialog(this.page.activity, null);
			return;
		default:
			PayUtils.logDebug(BankResultPage.TAG, "bankResultPageHandler default");
		}
	}
}
