/*
 * Dialog callback: start2 ends the payment through the controller with result code 30000; stop
 * does nothing.
 */
package com.huawei.cloudplus.pay;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class PayRetryCallback implements Lifecycle {
	final PayHandler2 handler;

	PayRetryCallback(PayHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public final void start2() {
		this.handler.payController.finishWithCode30000();
	}

	@Override
	public final void stop() {
	}
}
