/*
 * Text-change callback for a recharge page; every change of the input text calls the page's
 * getCustomerService.
 */
package com.huawei.cloudplus.biz.hwpurse;

import com.huawei.cloudplus.common.callback.InputCallback;

final class AmountChangeWatcher implements InputCallback {
	final RechargePage page;

	AmountChangeWatcher(RechargePage rechargePage) {
		page = rechargePage;
	}

	@Override
	public final void onTextChanged(String beforeText, String afterText) {
		page.getCustomerService();

	}
}
