/*
 * Lifecycle callback for the relogin dialog. start2 restarts login through queryAccount, and stop
 * does nothing.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class RetryCallback implements Lifecycle {
	final PurseFlow owner;
	RetryCallback(PurseFlow owner) {
		this.owner = owner;
	}

	@Override
	public final void start2() {
		owner.queryAccount();
	}

	@Override
	public final void stop() {

	}
}
