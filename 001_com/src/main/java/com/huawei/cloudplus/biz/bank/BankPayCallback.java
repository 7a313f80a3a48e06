/*
 * Adapts BankPayActivity to Enableable: each isEnabled call makes the activity report code 30000
 * and finish, then returns false.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.cloudplus.common.callback.Enableable;

final class BankPayCallback implements Enableable {
	final BankPayActivity activity;

	BankPayCallback(BankPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean isEnabled() {
		activity.reportAndFinish();
		return false;
	}
}
