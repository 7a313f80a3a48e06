/*
 * Declares two boolean validate overloads: one checks a BankCardInfo alone, the other checks it
 * against a BankPayEntity.
 */
package com.huawei.cloudplus.common.callback;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.BankCardInfo;

public interface Validator {

	/**
	 * 根据BankPayEntity和卡号结果来校验是否符合规则
	 */
	boolean validate(BankPayEntity payEntity, BankCardInfo cardInfo);

	/**
	 * 校验卡号
	 */
	boolean validate(BankCardInfo cardInfo);
}
