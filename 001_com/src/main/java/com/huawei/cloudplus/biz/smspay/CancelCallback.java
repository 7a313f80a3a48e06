/*
 * Cancel hook passed to the small page's dialog: querying isEnabled logs, cancels the payment
 * through the dialog, and returns true.
 */
package com.huawei.cloudplus.biz.smspay;

import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.util.PayUtils;

final class CancelCallback implements Enableable {
	final SmallSmsPayDialog dialog;

	CancelCallback(SmallSmsPayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean isEnabled() {
		PayUtils.logDebug(SmallSmsPayDialog.LOG_TAG, "短信支付取消");
		dialog.cancelPayment();
		return true;
	}
}
