/*
 * Shares the page's loginDone flag with CancelListener: whichever runs first sets it, so the login
 * result is delivered at most once. On delivery it dismisses the page's dialog if there is one and
 * wraps the status, phone number and message in a LoginResult for task id 1001.
 */
package com.calmeto.huawei.plugin.cardpay;

import com.calmeto.huawei.plugin.model.result.LoginResult;
import com.huawei.cloudplus.pay.AccountClientUser;

/** The quick login's answer goes to the page as result 1001, once, unless the dialog was cancelled. */
final class LoginCallback implements AccountClientUser.QuickLoginListener {
	private final CardPayPage owner;

	LoginCallback(CardPayPage page) {
		this.owner = page;
	}

	@Override
	public void onQuickLogin(int status, String phoneNumber, String message) {
		if (owner.loginDone) {
			return;
		}
		// Set before delivering, so a repeated callback returns at once.
		owner.loginDone = true;
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
		LoginResult result = new LoginResult();
		result.status = status;
		result.phoneNumber = phoneNumber;
		result.message = message;
		owner.deliver(1001, result);
	}
}
