/*
 * Dialog lifecycle callback whose start2 closes the pay page through finishWithCache; stop does
 * nothing.
 */
package com.huawei.cloudplus.common.uiutil;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class ShowStatementCallback implements Lifecycle {
	final BankPayPage owner;

	ShowStatementCallback(BankPayPage owner) {
		this.owner = owner;
	}

	@Override
	public final void start2() {
		owner.finishWithCache();
	}

	@Override
	public final void stop() {
	
	}
}
