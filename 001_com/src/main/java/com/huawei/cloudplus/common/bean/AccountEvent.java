/*
 * Carries an account ID and an integer bind state through the IAccountEvent getters. There are no
 * setters, though the package-private fields can still be written by code in the same package.
 */
package com.huawei.cloudplus.common.bean;

import com.huawei.cloudplus.common.interfaces.IAccountEvent;

public class AccountEvent implements IAccountEvent{
    String accountId;
    int state;
    
    public AccountEvent(String accountId, int state) {
		super();
		this.accountId = accountId;
		this.state = state;
	}
    
    @Override
    public String getAccountId() {
        return accountId;
    }
    @Override
    public int getBindState() {
        return state;
    }

    @Override
    public String toString() {
        return "AccountEvent [accountId=" + accountId + ", state=" + state + "]";
    }

}
