/*
 * Receives the outcome of the payment started by message 2005. A failure shows a fixed SMS error
 * on the handler's page and returns true, while a success returns false and does nothing else.
 */
package com.huawei.cloudplus.biz.bank;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.PayStatusListener;

final class PayFailCallback implements PayStatusListener {
	private final BankSmsPageHandler handler;

	PayFailCallback(BankSmsPageHandler bankSmsPageHandler) {
		handler = bankSmsPageHandler;
	}

	@Override
	public final boolean onFailure() {
		handler.page.showSmsError(true, handler.page.activity.getResources().getString(
				R.string.returnCode900010des));
		return true;
	}

	@Override
	public final boolean onSuccess() {
		return false;
	}
}
