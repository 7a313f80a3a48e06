/*
 * Delivers a result as an AccountEvent together with a BankPayEntity in one call.
 */
package com.huawei.cloudplus.common.callback;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.AccountEvent;

public interface ResponseCallback {
	
	void onResult(AccountEvent event, BankPayEntity bankPayEntity);
}
