/*
 * Immutable event value that carries one account id, reports it as its name and reports id 0 for
 * every instance.
 */
package com.huawei.cloudplus.common.entity;

import com.huawei.cloudplus.common.callback.Item;

/**
 * Posted to the application's event center when an account's data must be fetched again; the
 * account id is its name.
 */
public final class AccountRefreshEvent implements Item {

	private final String accountId;

	public AccountRefreshEvent(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * Every event returns the same id, so events for different accounts differ only in getName().
	 */
	@Override
	public final int getId() {
		return 0;
	}

	@Override
	public final String getName() {
		return accountId;
	}
}
