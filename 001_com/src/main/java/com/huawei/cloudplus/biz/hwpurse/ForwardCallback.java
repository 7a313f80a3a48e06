/*
 * Confirm and cancel callback that holds a sign handler; both onConfirm and onCancel do nothing.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.ConfirmCallback;

final class ForwardCallback implements ConfirmCallback {

	final PurseSignHandler page;

	ForwardCallback(PurseSignHandler rechargeHandler1) {
		page = rechargeHandler1;
	}

	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onCancel() {
	}

}
