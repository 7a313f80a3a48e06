/*
 * Confirmation callback for a PurseFlow: confirming starts the flow's account login, while
 * cancelling does nothing.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.ConfirmCallback;

final class PurseFlowCallback implements ConfirmCallback {
	final PurseFlow flow;

	PurseFlowCallback(PurseFlow purseFlow) {
		this.flow = purseFlow;
	}

	@Override
	public final void onConfirm() {
		this.flow.startAccountLogin();
	}

	@Override
	public final void onCancel() {
	}
}
