/*
 * PurseMainPage passes this StateChecker to startCatalogPay. It returns false for both isReady and
 * isActive on every call.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.StateChecker;

final class PayCallback implements StateChecker {
	final PurseMainPage owner;
	PayCallback (PurseMainPage owner) {
		this.owner = owner;
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final boolean isActive() {
		return false;
	}
}
