/*
 * Wraps one PayEvent and returns that same reference from getResponse to satisfy ResponseProvider.
 */
package com.huawei.cloudplus.common.entity;

import com.huawei.cloudplus.common.callback.ResponseProvider;

public final class BankPayHolder implements ResponseProvider {
	private PayEvent payEntity;

	public BankPayHolder(PayEvent entity) {
		payEntity = entity;
	}

	@Override
	public PayEvent getResponse() {
		return payEntity;
	}

	private int version = 2;
}
