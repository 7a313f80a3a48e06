/*
 * Update-dialog callback: isEnabled restarts init (progress dialog, then message 9) unless
 * statusChecker.mustUpdate is set, which finishes the activity; it always returns false.
 */
package com.huawei.cloudplus.pay;

import com.huawei.cloudplus.common.callback.Enableable;

final class PayWaitCallback implements Enableable {
	final PayHandler2 handler;

	PayWaitCallback(PayHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public final boolean isEnabled() {
		if (!handler.payController.statusChecker.mustUpdate) {
			handler.payController.showProgressDialog();
			handler.sendEmptyMessage(9);
		} else {
			handler.payController.activity.finish();
		}
		
		return false;
	}
 
}
