/*
 * Result callback for an auth request. A response is first passed to the owner's
 * handleAuthResponse. Both the response and the error path then count down the shared latch, so
 * the waiter is released either way.
 */
package com.huawei.cloudplus.pay;

import com.huawei.cloudplus.common.callback.StringFilter;
import com.huawei.cloudplus.common.request.BankService;

import java.util.concurrent.CountDownLatch;

final class PayResultCallback implements StringFilter{
	final PayController owner;
	private final CountDownLatch absLatch;

	PayResultCallback(PayController payController, CountDownLatch l){
		owner=payController;
		absLatch	= l;
	}
	@Override
	public final boolean accepts(String response) {
		owner.handleAuthResponse(response);
		BankService.countDown(absLatch);
		return false;
	}
	@Override
	public final boolean matches(String errorCode) {
		BankService.countDown(absLatch);
		return false;
	}
	
}
