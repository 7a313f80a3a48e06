/*
 * Every isEnabled query shows PursePayActivity's cancel dialog as a side effect and then returns
 * false.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.Enableable;

final class PursePayCallback implements Enableable {
	final PursePayActivity owner;
	PursePayCallback (PursePayActivity owner) {
		this.owner = owner;
	}

	@Override
	public final boolean isEnabled() {
		owner.showCancelDialog();
		return false;
	}
}
